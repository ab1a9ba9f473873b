package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Multi-tap input field component for text entry.
 */
public final class MultiTapInput {

    // Fields:
    public boolean active = false;
    public int width = 0, height = 0;
    private int padding = 2, frameColor = 0x228310, innerColor = 0x0f3608;
    private int activeFrameColor = 0xf7f970, activeInnerColor = 0x0f3608;
    private BitmapFont font = null;

    private StringBuffer text = null;

    // Keypad multi-tap support:
    private long lastKeyTime = 0L;
    private int keyIndex = 0, lastKey = 0;
    private char[][] keyTable = null;

    private int maxLength = 0, visibleLength = 0, charWidth = 0;
    private int scrollOffset = 0;
    private String visibleText = "";
    public boolean masked = false;




    // Constructor:
    public MultiTapInput(BitmapFont font, int maxLength, int visibleLength, boolean masked) {

        this.font = font;
        this.text = new StringBuffer(maxLength);
        this.maxLength = maxLength;
        this.visibleLength = visibleLength;
        this.masked = masked;
        this.charWidth = this.font.getStringWidth("W".toCharArray());
        this.width = (visibleLength + 4) * this.charWidth + this.padding * 5;
        this.height = this.font.ascent + 4 * this.padding;

        // Standard multi-tap key layout:
        setKeyTable(" 0+()[]", "1.,@!?", "abc2ABC", "def3DEF",
                    "ghi4GHI", "jkl5JKL", "mno6MNO", "pqrs7PQRS",
                    "tuv8TUV", "wxyz9WXYZ");
    }




    // Build the key table:
    private void setKeyTable(String keys0, String keys1, String keys2, String keys3, String keys4, String keys5, 
                             String keys6, String keys7, String keys8, String keys9) {
        keyTable = new char[10][];
        keyTable[0] = keys0.toCharArray();
        keyTable[1] = keys1.toCharArray();
        keyTable[2] = keys2.toCharArray();
        keyTable[3] = keys3.toCharArray();
        keyTable[4] = keys4.toCharArray();
        keyTable[5] = keys5.toCharArray();
        keyTable[6] = keys6.toCharArray();
        keyTable[7] = keys7.toCharArray();
        keyTable[8] = keys8.toCharArray();
        keyTable[9] = keys9.toCharArray();
    }



    // Colors can be customized:
    public final void setColors(int activeInner , int activeFrame, int inner, int frame) {
        this.activeInnerColor = activeInner;
        this.activeFrameColor = activeFrame;
        this.innerColor = inner;
        this.frameColor = frame;
    }



    // Get and set the text stored in this input field:
    public final String getText() { return this.text.toString(); }
    public final void setText(String t) { this.text = new StringBuffer(t); this.scrollOffset = 0; }




    // Process a key press:
    public final void handleKey(char key) {

        // Compute index:
        int keyIndex = (key - '0');
        if (keyIndex < 0) keyIndex = 0;

        // If a keypad digit is pressed (within current character length limit):
        if (key >= '0' && key <= '9' && this.text.length() < this.maxLength) {

            // If the last keypad digit was pressed very recently:
            if (System.currentTimeMillis() < this.lastKeyTime + 1000L && keyIndex == this.lastKey) {
                this.keyIndex = (this.keyIndex + 1) % (this.keyTable[keyIndex].length);
                this.text.setCharAt(this.text.length() - 1, this.keyTable[keyIndex][this.keyIndex]);
            }
            // Otherwise, this is a new keypad character press:
            else {
                this.lastKey = keyIndex;
                this.keyIndex = 0;  
                this.text.append(this.keyTable[keyIndex][this.keyIndex]);
            } 

            // Grab this input's timestamp:
            this.lastKeyTime = System.currentTimeMillis();
        }

        // Text is at max length, but is still in multi-tap mode:
        else if (key >= '0' && key <= '9' && this.text.length() == this.maxLength 
                 && System.currentTimeMillis() < this.lastKeyTime + 1000L && keyIndex == this.lastKey) {

            this.keyIndex = (this.keyIndex + 1) % (this.keyTable[keyIndex].length);
            this.text.setCharAt(this.text.length() - 1, this.keyTable[keyIndex][this.keyIndex]);

            // Update timestamp:
            this.lastKeyTime = System.currentTimeMillis();
        }

        // Delete the last character:
        else if (key == '\u0003' || key == '\u0007') {
            if (this.text.length() > 0) {
                this.text.deleteCharAt(this.text.length() - 1);
            }
            this.lastKeyTime = 0L;
        }

        // Reset the multi-tap timer:
        else if (key == '\u0004') {
            this.lastKeyTime = 0L;
        }

        // Scroll if input text exceeds width of text box:
        int stringWidth = this.font.getStringWidth(this.text.toString().toCharArray());

        // Find out how much of the complete text fits into a viewport and display that:
        this.visibleText = null;
        if (stringWidth >= this.width - this.charWidth * 2)
        {
            this.scrollOffset = this.visibleLength;

            while(this.font.getStringWidth(
                (this.text.toString().substring(this.text.length() - this.scrollOffset, 
                                                this.text.length())).toCharArray()) < 
                                                    this.width - this.charWidth * 2)
            { this.scrollOffset++; }

            this.visibleText = this.text.toString().substring(this.text.length() - this.scrollOffset, 
                                                              this.text.length());
        }
        else { this.scrollOffset = 0; }
    }




    // Render the input text box:
    private void paint(Graphics g, int x, int y, boolean blinkCursor) {

        g.setClip(x, y, this.width + 1, this.height + 1);

        // If this field is focused:
        if (this.active) {

            // Fill background with focused colors:
            g.setColor(this.activeFrameColor);
            g.fillRect(x, y, this.width, this.height);
            g.setColor(this.activeInnerColor);
            g.fillRect(x + this.padding, y + this.padding, 
                       this.width - 2 * this.padding, this.height - 2 * this.padding);

            // Render cursor after the displayed text:
            if (blinkCursor && System.currentTimeMillis() / 500L % 2L == 0L) {
                g.setColor(this.activeFrameColor);
                if (this.scrollOffset > this.visibleLength) {
                    g.fillRect(x + this.font.getStringWidth(
                        maskText(this.visibleText, blinkCursor).toCharArray()) + 3 * this.padding, 
                               y + 2 * this.padding, this.padding, this.height - 4 * this.padding);
                }
                else {
                    g.fillRect(x + this.font.getStringWidth(
                        maskText(this.text.toString(), blinkCursor).toCharArray()) + 3 * this.padding, 
                               y + 2 * this.padding, this.padding, this.height - 4 * this.padding);
                }
            } 
        }
        else {
            // Fill background with default colors:
            g.setColor(this.frameColor);
            g.fillRect(x, y, this.width, this.height);
            g.setColor(this.innerColor);
            g.fillRect(x + this.padding, y + this.padding, 
                       this.width - 2 * this.padding, this.height - 2 * this.padding);
        }

        // Render text value over background:
        if (this.scrollOffset > this.visibleLength) {
            this.font.drawText(g, maskText(this.visibleText, blinkCursor).toCharArray(), 
                                 x + 2 * this.padding, y + 2 * this.padding, g.LEFT | g.TOP);
        }
        else {
            this.font.drawText(g, maskText(this.text.toString(), blinkCursor).toCharArray(), 
                                 x + 2 * this.padding, y + 2 * this.padding, g.LEFT | g.TOP);
        }
    }



    // Mask/unmask user input as required:
    private String maskText(String s, boolean blink) {
        String ret = "";

        // Unmasked fields show the plain text:
        if (!this.masked) {
            return s;
        }

        // Mask all but current character:
        for (int pos = 0; pos < s.length() - 1; pos++) 
        { ret = ret + "*"; }

        // Show current character if box is active:
        if (s.length() > 0) {
            if (this.active && blink) {
                ret = ret + s.charAt(s.length() - 1);
            }
            else {
                ret = ret + "*";
            }
        }
        return ret;
    }
    


    // Draw centered horizontally on x:
    public final void paintAt(Graphics g, int x, int y, int activeFrame, boolean blinkCursor)
    {
        if (this.active) this.activeFrameColor = activeFrame;

        paint(g, x - this.width / 2, y, blinkCursor);
    }
}
