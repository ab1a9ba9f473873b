package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ResourceUtil
{
	private static int[] crcTable;

	/**
	 * Use CRC32 algorithm to create CRC code of given data chunk
	 * @param b buffer with CRC32 data
	 * @param offs offset in given buffer
	 * @param len length of data chunk
	 * @return encoded value (CRC32)
	 */
	private static long crc32(byte b[], int offs, int len)
	{
	    if (crcTable == null)
		{
			crcTable = new int[0x100];
			// Builds the standard reflected CRC-32 table once, when first needed.
			for (int n = 0; n < 0x100; n++)
			{
		    	int c = n;
		    	int k = 8;
		    	while (--k >= 0)
				{
	    			if ((c & 1) != 0)
					{
						c = 0xedb88320 ^ (c >>> 1);
					}
					else
					{
						c = c >>> 1;
					}
				}
		    	crcTable[n] = c;
			}
	    }
	    int c = 0xffffffff;
	    while (--len >= 0)
		{
			// Runs over chunk type plus data, as PNG requires, so the chunk stays valid after its
			// bytes change.
			c = crcTable[(c ^ b[offs++]) & 0xff] ^ (c >>> 8);
		}
	    c = c ^ 0xffffffff;
	    return c & 0xffffffffL;
	}

	/**
	 * Set given colors list to PNG file
	 * @param b buffer to this PNG file
	 * @param colors list with colors
	 * @return true if colors has been safely load
	 */
	private static boolean patchColors(byte b[], short[][] colors)
	{
		// Skips the 8-byte PNG signature; each chunk is length(4) type(4) data(length) crc(4).
		int offs = 8;
		while (offs < b.length)
		{
			int size = ((b[offs] & 0xFF) << 24) + ((b[offs+1] & 0xFF) << 16) + ((b[offs+2] & 0xFF) << 8) + (b[offs+3] & 0xFF);
			if (b[offs+4] == 'P' && b[offs+5] == 'L' && b[offs+6] == 'T' && b[offs+7] == 'E')
			{
				int index = offs + 8;
				for (int i = 0; i < colors.length; i++)
				{
					// Palette index 5 lands at PLTE data offset 15; indexes past the palette
					// overwrite bytes that follow it, and the new CRC does not cover them.
					b[index + (colors[i][0] * 3)] = (byte)(colors[i][1] & 0xFF);
					b[index + (colors[i][0] * 3) + 1] = (byte)(colors[i][2] & 0xFF);
					b[index + (colors[i][0] * 3) + 2] = (byte)(colors[i][3] & 0xFF);
				}

				// Update CRC
				long crc = crc32(b, offs + 4, size + 4);
				int p = offs + 8 + size;
				b[p] = (byte)((crc & 0xFF000000L)>>24);
				b[p + 1] = (byte)((crc & 0x00FF0000L)>>16);
				b[p + 2] = (byte)((crc & 0x0000FF00L)>>8);
				b[p + 3] = (byte)((crc & 0x000000FFL));

				return true;
			}

			// Next chunk
			offs = offs + 8 + size + 4;
		}

		return false;
	}

	/**
	 * Patch PNG replacing palette on palette stored in given resource buffer
	 * @param b buffer to this PNG file
	 * @param palette new color set of palette
	 * @return true: if palette has been safely load
	 */
	public static boolean patchPalette(byte b[], int[] palette)
	{
		// Each entry packs palette index in the top byte, then R, G, B: 0x05FF0000 sets entry 5 to
		// pure red.
		short[][] colors = new short[palette.length][4];

		for (int i = 0; i < palette.length; i++)
		{
			int c = palette[i];
			colors[i][0] = (short)((c >> 24) & 0xFF);
			colors[i][1] = (short)((c >> 16) & 0xFF);
			colors[i][2] = (short)((c >> 8) & 0xFF);
			colors[i][3] = (short)(c & 0xFF);
		}

		return patchColors(b, colors);
	}


	/**
	 * Plain repeated multiplication with no overflow check; a negative n gives 1.
	 */
	public static int power(int x, int n)
	{
		if (n == 0)
		{
			return 1;
		}
		
		int result = 1;

		for (int i = 0; i < n; i++)
		{
			result *= x;
		}

		return result;
	}


	/**
	 * Closes the stream on success. On IOException, the strings read so far are kept and the rest
	 * stay null.
	 */
	public static final String[] readStrings(DataInputStream is, int amount)
	{
		String[] text = new String[amount];

		
		try
		{
			for (int i = 0; i < amount; i++)
			{
				// Resource text marks line breaks with the not sign, U+00AC.
				text[i] = replace(is.readUTF(), "\u00ac", "\n");
			}

			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return text;
	}


	public static String replace(String s, String target, String replacement)
	{
		if (s.length() == 0)
		{
			return s;
		}

		int targetLength;

		if ((targetLength = target.length()) == 0)
		{
			return s;
		}

		StringBuffer out = new StringBuffer();

		int pos = s.indexOf(target);

		while (pos != -1)
		{
			if (pos != 0)
			{
				// pos - targetLength + target.length() equals pos, so this appends the text before
				// the match.
				out.append(s.substring(0, pos - targetLength + target.length())+replacement);
			}
			else
			{
				out.append(replacement);
			}

			s = s.substring(pos + targetLength);
			pos = s.indexOf(target);
		}

		out.append(s);

		return out.toString();
	}
}
