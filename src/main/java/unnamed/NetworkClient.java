/*
 * Runs a background HTTP client whose static fields are shared by the worker thread and the
 * calling screens. Callers queue #key#value pairs with addRequest or addCommand, then call
 * scheduleSend (state 4) or scheduleImageFetch (state 5). The run loop marks the client busy (1),
 * and runAction either posts the checksummed request from buildRequest or downloads the image
 * named by imagePath. parseEnvelope verifies a text response's CRC and splits off its first
 * command block, whose fields parseFields and applyField store in the tables read by getValue and
 * containsKey; state 2 then marks the result ready. Errors go to state -1 through setError, and
 * IOExceptions are retried.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.lcdui.Image;

public class NetworkClient implements Runnable {
	public static boolean running = true;
	/**
	 * Client state: -1 error, 0 idle, 1 busy or a chained block waiting to be parsed, 2 result
	 * ready, 4 send pending, 5 image fetch pending; processState acts only on 1, 4 and 5.
	 */
	private static byte state = 0;
	/**
	 * Holds the start time in milliseconds while a transfer runs; the finally block in runAction
	 * turns it into the elapsed time.
	 */
	private static long transactionTime = 0L;
	public static int sessionId = 0;
	public static int userId = 0;
	/**
	 * Counts consecutive IOExceptions seen by processState; runAction clears it when an action
	 * returns normally, and processState clears it on the fifth failure.
	 */
	public static byte retryCount = 0;
	/**
	 * Last checksum read from a key-7 pair; parseFields resets it.
	 */
	private static long checksum = 0L;
	public static boolean sessionClosed = false;
	/**
	 * Outgoing queue: requestKeys[i] and requestValues[i] form one pair, and the first
	 * requestCount entries are sent; the arrays exist only once a NetworkClient has been
	 * constructed.
	 */
	public static int[] requestKeys;
	public static String[] requestValues;
	/**
	 * Response tables filled by applyField: numeric values go to intKeys/intValues (first intCount
	 * used), all others to stringKeys/stringValues (first stringCount used).
	 */
	public static int[] intValues;
	public static int[] intKeys;
	public static int[] stringKeys;
	public static String[] stringValues;
	public static int requestCount;
	public static int intCount;
	public static int stringCount;
	public static String statusMessage;
	public static String errorMessage;
	public static String imagePath;
	public static Image image;
	public static String command;
	/**
	 * Raw text of the last response; after parseEnvelope it holds only the chained blocks still to
	 * be parsed, or the empty string.
	 */
	public static String result = "";
	// Set to 0 when the online tables open; nothing reads it.
	public static int pageIndex = 0;
	/**
	 * Kept static so the finally block in runAction and the retry path in processState can close
	 * whatever the last transfer opened.
	 */
	private static HttpConnection connection = null;
	private static InputStream inputStream = null;
	private static OutputStream outputStream = null;

	private static String serverUrl = null;
	private static String imageBaseUrl = null;

	/**
	 * Each construction allocates fresh 100-slot arrays for the queue and both response tables and
	 * replaces any arrays the class already held; the counts are not touched.
	 */
	public NetworkClient() {
		requestValues = new String[100];
		requestKeys = new int[100];
		intValues = new int[100];
		stringValues = new String[100];
		intKeys = new int[100];
		stringKeys = new int[100];
	}

	@Override
	public void run() {
		try {
			while (running)
				processState();
		} catch (Exception ex) {
			Log.print("ERROR: There was an uncatched exception in the client!");
			ex.printStackTrace();
			Log.print("" + ex.toString());
		}
	}

	/**
	 * Reads the whole body of a 200 response and decodes it as an image. A body that does not
	 * decode leaves image null without entering the error state, so state 2 can still come with a
	 * null image.
	 */
	private static void readImageResponse() throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int responseCode = 0;
		// Any other response code throws an IOException; runAction does not catch it, so it
		// reaches the retry logic in processState.
		if ((responseCode = connection.getResponseCode()) != HttpConnection.HTTP_OK)
			throw new IOException("HTTP response code: " + responseCode);
		inputStream = ((InputConnection) connection).openInputStream();
		((ContentConnection) connection).getType();
		((ContentConnection) connection).getLength();
		int ch = 0;
		while ((ch = inputStream.read()) != -1)
			output.write(ch);
		byte[] data = output.toByteArray();
		try {
			image = Image.createImage(data, 0, data.length);
		} catch (IllegalArgumentException ex) {
			image = null;
			imagePath = null;
			Log.print("- Warning! Image downloaded is not a valid PNG...");
		}
		// An error recorded during the transfer keeps state -1; otherwise the image is ready and
		// imagePath is cleared, so hasImage reports false until a new path arrives.
		if (state != -1) {
			setState((byte) 2);
			imagePath = null;
		}
	}

	private static void readTextResponse() throws IOException {
		result = "";
		int responseCode = 0;
		if ((responseCode = connection.getResponseCode()) != HttpConnection.HTTP_OK)
			throw new IOException("HTTP response code: " + responseCode);
		inputStream = ((InputConnection) connection).openInputStream();
		((ContentConnection) connection).getType();
		int ch = 0;
		// Each byte becomes one char with the same code (0 to 255), so multi-byte encodings are
		// not reassembled.
		while ((ch = inputStream.read()) != -1)
			result += (char) ch;
		Log.print(result);
		// Cleared before parsing so that values from the previous response cannot carry over into
		// this one.
		command = "";
		errorMessage = null;
		statusMessage = null;
		sessionClosed = false;
		parseEnvelope();
		// An empty result here means no further chained block is pending; if one is left,
		// parseEnvelope has already set state 2 for the first block, and the screen that handles
		// it sets state 1 so that processState parses the next.
		if (state != -1 && result.equals(""))
			setState((byte) 2);
	}

	/**
	 * Runs action 1 (POST) or 2 (image GET). The platform exceptions listed here become error
	 * states with a text from Config.texts, while an IOException passes on to processState for
	 * retrying. The finally block closes the streams and the connection in every case and logs the
	 * elapsed time.
	 */
	private static void runAction(byte action) throws IOException {
		try {
			switch (action) {
			case 1:
				sendPost();
				break;
			case 2:
				fetchImage();
				break;
			}
			// Reached only when the action returned without an exception, so a success ends a run
			// of retries.
			retryCount = 0;
		} catch (IllegalArgumentException ex) {
			setError(Config.texts[79]);
		} catch (ClassCastException ex) {
			setError(Config.texts[79]);
		} catch (SecurityException ex) {
			setError(Config.texts[80]);
		} catch (ConnectionNotFoundException ex) {
			setError(Config.texts[81]);
			// A connection that cannot be found also raises the shared connectionFailed flag.
			Config.connectionFailed = true;
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (connection != null)
					connection.close();
				if (outputStream != null)
					outputStream.close();
			} catch (IOException ex) {
				Log.print("-WARNING!! IOEXCEPTION closing HTTP Connection: \n" + ex.getMessage());
			}
			transactionTime = System.currentTimeMillis() - transactionTime;
			Log.print("Transaction time: " + transactionTime + "ms.");
		}
	}

	private static void sendPost() throws IOException {
		Config.connectionFailed = false;
		transactionTime = System.currentTimeMillis();
		connection = (HttpConnection) Connector.open(serverUrl, Connector.READ_WRITE, true);
		String message;
		if ((message = buildRequest()) == "") {
			setError(Config.texts[82]);
			return;
		}
		connection.setRequestMethod(HttpConnection.POST);
		connection.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.0");
		outputStream = ((OutputConnection) connection).openOutputStream();
		// Encoded with the platform default charset, the same charset crc32String uses for the
		// checksum.
		byte[] b = message.getBytes();
		for (int x = 0; x < b.length; x++)
			outputStream.write(b[x]);
		outputStream.flush();
		readTextResponse();
		// The queue is emptied only after a response has been read without an IOException; after a
		// failed attempt the same pairs stay queued, and the retry in processState sends them
		// again.
		requestCount = 0;
	}

	/**
	 * Downloads imageBaseUrl followed by imagePath, so imagePath must already hold a path, such as
	 * one set from a key-6 field. The image is cleared first, so a failed fetch leaves it null.
	 */
	private static void fetchImage() throws IOException {
		Config.connectionFailed = false;
		image = null;
		transactionTime = System.currentTimeMillis();
		connection = (HttpConnection) Connector.open(imageBaseUrl + imagePath, Connector.READ_WRITE, true);
		connection.setRequestMethod(HttpConnection.GET);
		connection.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.0");
		readImageResponse();
	}

	/**
	 * Looks for the key in the text table first and then in the numeric table, stopping at the
	 * first match.
	 */
	public static boolean containsKey(int key) {
		boolean found = false;
		for (int x = 0; x < stringCount && !found; x++) {
			if (stringKeys[x] == key)
				found = true;
		}
		for (int x = 0; x < intCount && !found; x++) {
			if (intKeys[x] == key)
				found = true;
		}
		return found;
	}

	/**
	 * Prefers the text table; a numeric value comes back as decimal text, so an int 42 stored
	 * under key 5 gives "42". Returns null when the key is absent.
	 */
	public static String getValue(int key) {
		String o = null;
		for (int x = 0; x < stringCount && o == null; x++) {
			if (stringKeys[x] == key)
				o = stringValues[x];
		}
		for (int x = 0; x < intCount && o == null; x++) {
			if (intKeys[x] == key)
				o = "" + intValues[x];
		}
		return o;
	}

	public static Image getImage() {
		return image;
	}

	public static boolean addIntRequest(int key, int value) {
		return addRequest(key, "" + value);
	}

	/**
	 * Returns false and drops the pair when all 100 queue slots are in use.
	 */
	public static boolean addRequest(int key, String value) {
		boolean ok = false;
		if (requestCount < 100) {
			NetworkClient.requestKeys[requestCount] = key;
			NetworkClient.requestValues[requestCount] = value;
			requestCount++;
			ok = true;
		}
		return ok;
	}

	/**
	 * Queues the value under key 9, the key that parseEnvelope treats as a command marker in
	 * responses.
	 */
	public static boolean addCommand(int value) {
		boolean ok = false;
		if (requestCount < 100) {
			NetworkClient.requestKeys[requestCount] = 9;
			NetworkClient.requestValues[requestCount] = String.valueOf(value);
			requestCount++;
			ok = true;
		}
		return ok;
	}

	// Fields are sent as #key#value pairs, prefixed with #7#<crc32 of the fields>
	private static String buildRequest() {
		StringBuffer requestBuffer = new StringBuffer("");
		int i = 0;
		// The language (key 12) and the session id (key 2) are sent only when a session id is set,
		// and the user id (key 3) only when it is non-zero, all ahead of the queued pairs.
		if (NetworkClient.sessionId != 0) {
			requestBuffer.append("#").append(12).append("#").append(getLanguage());
		}
		if (NetworkClient.sessionId != 0) {
			requestBuffer.append("#").append(2).append("#").append(NetworkClient.sessionId);
		}
		if (NetworkClient.userId != 0) {
			requestBuffer.append("#").append(3).append("#").append(NetworkClient.userId);
		}

		for (; i < requestCount; i++) {
			requestBuffer.append("#").append(requestKeys[i]).append("#").append(requestValues[i]);
		}

		// The checksum covers every pair after the prefix. The four inserts at index 0 run in
		// reverse order, so with no session and the single pair #9#4 the message becomes #7#, then
		// the CRC-32 of "#9#4", then #9#4.
		String prefix = requestBuffer.toString();
		requestBuffer.insert(0, "" + crc32String(prefix));
		requestBuffer.insert(0, "#");
		requestBuffer.insert(0, "7");
		requestBuffer.insert(0, "#");
		Log.print("Sending: " + requestBuffer + " resto " + result + " url " + serverUrl);
		return requestBuffer.toString();
	}

	/**
	 * Refuses only while busy (state 1) and returns false then; from any other state, including a
	 * pending image fetch, it switches to state 4.
	 */
	public static boolean scheduleSend() {
		boolean scheduled = false;
		if (state != 1) {
			setState((byte) 4);
			scheduled = true;
		}
		return scheduled;
	}

	public static boolean scheduleImageFetch() {
		setState((byte) 5);
		return true;
	}

	/**
	 * True only when both the session id and the user id are non-zero.
	 */
	public static boolean isSessionValid() {
		if (sessionId == 0 || userId == 0)
			return false;
		return true;
	}

	public static void setServerUrl(String url) {
		NetworkClient.serverUrl = url;
	}

	public static void setImageBaseUrl(String url) {
		NetworkClient.imageBaseUrl = url;
	}

	public static byte getState() {
		return state;
	}

	/**
	 * True when a path is set and it is not the marker text EMPTY.
	 */
	public static boolean hasImage() {
		if (imagePath == null || imagePath.equals("EMPTY"))
			return false;
		return true;
	}

	public static boolean hasErrorMessage() {
		if (errorMessage != null)
			return true;
		return false;
	}

	public static void setState(byte key) {
		state = key;
	}

	/**
	 * Enters the error state, empties both response tables and clears result so that no chained
	 * block is parsed afterwards; the argument is used only to build the status message.
	 */
	public static void setError(String command) {
		state = -1;
		intCount = stringCount = 0;
		statusMessage = Config.texts[21].toUpperCase() + ": " + command;
		result = "";
		Log.print(statusMessage);
	}

	/**
	 * Walks rawRequest as alternating #key and #value segments and passes each completed pair to
	 * applyField, after first resetting both tables, the checksum and imagePath. A character other
	 * than # where a segment should start, an empty segment such as ##, or a non-numeric key sets
	 * the error state. A trailing key with no value is ignored. Example: #9#4#20#abc stores 4
	 * under key 9 in the numeric table and abc under key 20 in the text table.
	 */
	private static void parseFields(String rawRequest) throws IOException {
		boolean readingKey = true;
		boolean end = false;
		intCount = 0;
		stringCount = 0;
		checksum = 0L;
		imagePath = null;
		int i = 0;
		int key = 0;
		try {
			while (i < rawRequest.length() && !end) {
				if (rawRequest.charAt(i++) != '#') {
					setError(Config.texts[82]);
					end = true;
					continue;
				}
				String value = "";
				while (i < rawRequest.length() && rawRequest.charAt(i) != '#')
					value += rawRequest.charAt(i++);
				if (value.length() > 0) {
					if (readingKey) {
						key = Integer.parseInt(value);
						readingKey = !readingKey;
					} else {
						String remainingRequest = rawRequest.substring(i, rawRequest.length());
						applyField(key, value);
						readingKey = !readingKey;
						if (state == -1)
							end = true;
					}
				} else {
					setError(Config.texts[82]);
					end = true;
				}
			}
		} catch (NumberFormatException ex) {
			setError(Config.texts[82]);
		}
	}

	private static void applyField(int key, String value) throws IOException {
		// The value is never empty here, because parseFields passes only non-empty segments.
		char firstCharacter = value.charAt(0);
		if (key == 2) {
			sessionId = Integer.parseInt(value);
		} else if (key == 3) {
			userId = Integer.parseInt(value);
		} else if (key == 0) {
			// Status 1 marks the session closed and drops pending blocks but leaves the state
			// unchanged.
			if (value.equals("1")) {
				sessionClosed = true;
				statusMessage = Config.texts[21].toUpperCase() + ": " + Config.texts[91];
				result = "";
			} else if (value.equals("2")) {
				Config.connectionFailed = true;
				setError(Config.texts[92]);
			} else if (value.equals("404")) {
				Config.connectionFailed = true;
				setError(Config.texts[95]);
			} else if (value.equals("32")) {
				// This exception leaves parseFields and parseEnvelope uncaught and reaches
				// processState as a failed attempt to retry.
				throw new IOException(Config.texts[84]);
			} else {
				setError(value);
			}
		} else if (key == 6) {
			imagePath = value;
		} else if (key == 1) {
			errorMessage = value;
		} else {
			// A value starting with a digit or a minus sign is tried as an int; if parsing fails,
			// as for 12a, a lone - or a value beyond the int range, it falls through and is stored
			// as text.
			if ((firstCharacter >= '0' && firstCharacter <= '9') || firstCharacter == '-') {
				// A full table sets the error state, and the value is dropped.
				if (intCount >= intValues.length || intCount >= intKeys.length) {
					setError(Config.texts[82]);
					return;
				}
				try {
					intValues[intCount] = Integer.parseInt(value);
					intKeys[intCount] = key;
					intCount++;
					return;
				} catch (NumberFormatException ex) {
					intValues[intCount] = 0;
				}
			}
			// values that are not numbers are kept as text
			if (stringCount >= stringValues.length || stringCount >= stringKeys.length) {
				setError(Config.texts[82]);
				return;
			}
			stringValues[stringCount] = value;
			stringKeys[stringCount] = key;
			stringCount++;
		}
	}

	/**
	 * Table-driven CRC-32 with the reflected polynomial 0xEDB88320, an all-ones start value and a
	 * final inversion; the 256-entry table is rebuilt on each call.
	 */
	public static long crc32(byte[] value) {
		int i = 0;
		int offset = 0;
		int length = value.length;
		int[] crc32Table = new int[256];
		int crcReg;
		for (int index = 0; index < 256; index++) {
			crcReg = index;
			for (i = 8; --i >= 0;) {
				if ((crcReg & 1) != 0)
					crcReg = (crcReg >>> 1) ^ 0xEDB88320;
				else
					crcReg = crcReg >>> 1;
			}
			crc32Table[index] = crcReg;
		}
		crcReg = 0xFFFFFFFF;
		for (; --length >= 0;)
			crcReg = crc32Table[(crcReg ^ value[offset++]) & 0xFF] ^ (crcReg >>> 8);
		crcReg = ~crcReg;
		// The mask turns the signed int into its unsigned value, so -1 becomes 4294967295, which
		// matches the unsigned decimal checksum that parseEnvelope reads with Long.parseLong.
		return crcReg & 0xFFFFFFFFL;
	}

	public static long crc32String(String value) {
		return crc32(value.getBytes());
	}

	/**
	 * Walks result as #key#value pairs. A key-7 pair is checked against the CRC-32 of all text
	 * after it; on a match, result is cut to that text and i restarts at 0. The first key-9 value
	 * becomes command, and a second key-9 pair stops the walk. The text up to that point goes to
	 * parseFields, and the rest stays in result for a later pass in state 1.
	 */
	private static void parseEnvelope() throws IOException {
		int i = 0;
		int key = 0;
		String value = "";
		command = "";
		boolean readingKey = true;
		boolean end = false;
		try {
			MAIN_LOOP: while (i < result.length() && !end) {
				if (result.charAt(i++) != '#') {
					setError(Config.texts[82]);
					end = true;
					continue;
				}
				value = "";
				while (i < result.length() && result.charAt(i) != '#')
					value += result.charAt(i++);
				if (value.length() > 0) {
					if (readingKey) {
						key = Integer.parseInt(value);
						readingKey = !readingKey;
					} else {
						readingKey = !readingKey;
						// key 7 carries the CRC32 of the rest of the message
						if (key == 7) {
							checksum = Long.parseLong(value);
							// A mismatch discards the text and throws, so processState retries the
							// whole request.
							if (checksum != crc32String(result.substring(i, result.length()))) {
								result = "";
								throw new IOException(Config.texts[84]);
							} else {
								result = result.substring(i);
								i = 0;
							}
						} else {
							if (key == 9 && command == "") {
								command = value;
							} else if (key == 9 && command != "") {
								break MAIN_LOOP;
							}

						}
					}
				} else {
					setError(Config.texts[82]);
					end = true;
				}
			}
			if (!end) {
				if (!command.equals("")) {
					parseFields(result.substring(0, i));
					if (state != -1) {
						// When the last key read is 9, its pair is put back at the head of the
						// remainder: for #9#4#20#abc#9#5#21#x, parseFields receives
						// #9#4#20#abc#9#5 and result becomes #9#5#21#x.
						if (key == 9) {
							result = "#9#" + value + result.substring(i, result.length());
						} else {
							result = "";
						}
						setState((byte) 2);
					}
				} else {
					// A response with no key-9 command counts as a failed transfer and is retried.
					throw new IOException("Request empty");
				}
			} else {
				result = "";
			}
		} catch (NumberFormatException ex) {
			setError(Config.texts[82]);
			result = "";
		} catch (StringIndexOutOfBoundsException ex) {
			setError(Config.texts[82]);
			result = "";
		}
	}

	// State 4 sends the queued request and state 5 downloads the image; both mark the client busy (1) first
	private void processState() throws IOException, InterruptedException {
		try {
			try {
				switch (state) {
				// The error, idle and ready states only wait 20 ms on this object's monitor.
				case -1:
				case 0:
				case 2:
					synchronized (this) {
						wait(20);
					}
					break;
				// In state 1, if text is left in result, the next chained block is parsed; if none
				// is left, the method returns at once without waiting.
				case 1:
					if (result == "") {
						return;
					}
					parseEnvelope();
					synchronized (this) {
						wait(100);
					}
					break;
				case 4:
					setState((byte) 1);
					runAction((byte) 1);
					break;
				case 5:
					setState((byte) 1);
					runAction((byte) 2);
					break;
				}
			} catch (IOException ex) {
				// Closes what the failed attempt opened, waits 100 ms and reschedules: an image
				// fetch when the last parsed command is "9", otherwise a send. The first four
				// failures retry this way, and the fifth resets the counter and ends in the error
				// state with connectionFailed set, so an action runs at most five times in a row.
				Log.print(ex.getMessage());
				retryCount++;
				if (retryCount < 5) {
					try {
						if (inputStream != null)
							inputStream.close();
						if (connection != null)
							connection.close();
						if (outputStream != null)
							outputStream.close();
					} catch (IOException ex2) {
					}
					synchronized (this) {
						try {
							wait(100);
						} catch (InterruptedException ex2) {
							setError(Config.texts[81]);
						}
					}
					if (command != null && command.equals("9")) {
						setState((byte) 5);
					} else {
						setState((byte) 4);
					}
					return;
				} else {
					retryCount = 0;
					setError(Config.texts[81]);
					Config.connectionFailed = true;
				}
			}
		} catch (Exception ex) {
			// Any other exception, including an interrupt while idle, is dropped, and the loop in
			// run carries on.
			return;
		}
	}

	/**
	 * Always returns en, which is sent under key 12.
	 */
	public static String getLanguage() {
		return "en";
	}

}
