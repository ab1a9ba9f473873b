/*
 * Describes a layered picture as a variant, seven slot choices and a rotation, stores that state
 * as a 16-character digit code, and draws it from frame resources held by ScreenRenderer. All
 * state is static and shared: setCode parses a code into variant, slotValues and rotation through
 * setVariant, setSlot and setRotation, buildCode writes the same state back out, and draw reads
 * it. setSlot stops certain slot 5 and slot 6 choices from coexisting, so the order in which slots
 * are set can change the result. drawCode and drawPortrait combine parsing and drawing for callers
 * that hold only a code.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeatArt
{
    // Per variant, the frame indices each of the 7 slots can take; -1 draws nothing
    public static final int[][][] slotOptions =
    {
        {
            {
                0, 39, 40
            },
            {
                1
            },
            {
                3, 4
            },
            {
                2, 5, 6, 7
            },
            {
                -1
            },
            {
                -1, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5
            },
            {
                -1, 0, 1, 2, 3
            }
        },
        {
            {
                45, 46, 47
            },
            {
                44
            },
            {
                1, 4
            },
            {
                0, 41, 42, 43
            },
            {
                -1
            },
            {
                -1, 0, 1, 2, 3, 4, 5
            },
            {
                -1, 0, 1, 2, 3
            }
        },
        {
            {
                1, 35, 36
            },
            {
                34
            },
            {
                0, 6
            },
            {
                37, 38, 39
            },
            {
                -1, 0, 1, 2, 3, 4
            },
            {
                -1, 5, 6, 7, 8
            },
            {
                -1, 0, 1, 2, 3
            }
        }
    };
    // Per variant and rotation, the animation drawn for slot 2
    public static final int[][][] offsetOptions =
    {
        {
            {
                4, 5
            },
            {
                1, 2
            },
            {
                9, 10
            },
            {
                0, 0
            },
            {
                4, 5
            },
            {
                6, 6
            },
            {
                7, 7
            }
        },
        {
            {
                10, 11
            },
            {
                4, 5
            },
            {
                8, 9
            },
            {
                0, 0
            },
            {
                10, 11
            },
            {
                2, 3
            },
            {
                6, 7
            }
        },
        {
            {
                2, 3
            },
            {
                6, 7
            },
            {
                8, 9
            },
            {
                10, 11
            },
            {
                2, 3
            },
            {
                4, 5
            },
            {
                0, 1
            }
        }
    };
    /**
     * Selects the first index of both tables, so only 0 to 2 fit; draw also uses it to choose the
     * resources.
     */
    public static int variant;
    /**
     * Zero means slot 2 draws its static frame; any other value selects a row of
     * offsetOptions[variant] and draws slot 2 as a timed animation.
     */
    public static int rotation;

    /**
     * Holds, per slot, an index into slotOptions[variant][slot], not a frame number; draw looks up
     * the frame through that index.
     */
    public static int[] slotValues;
    /**
     * Last code parsed or built; setCode stores it after padding or cutting it to 16 characters.
     */
    public static String code;
    private static StringBuffer codeBuffer;

    /**
     * Returns early only when s matches the stored code exactly; since the stored copy is
     * normalized, a shorter or longer s is parsed again on every call. Layout: character 0 is the
     * variant, characters 1 to 14 hold seven two-digit slot indices, and character 15 is the
     * rotation.
     */
    public static void setCode(String s)
    {
        if(code.equals(s))
        {
            return;
        }
        code = s;
        // Padding with "0" on the right, or cutting after 16 characters, keeps every substring
        // index below within the string.
        if(code.length() < 16)
        {
            do
            {
                code = code.concat("0");
            }
            while(code.length() < 16);
        }
        else if(code.length() > 16)
        {
            code = code.substring(0, 16);
        }
        // setVariant first fills each slot with a random choice; the loop below then sets every
        // slot again from the code.
        setVariant(Integer.parseInt(code.substring(0, 1)));
        for(int j = 0; j < 7; j++)
        {
            // Slots are applied 0 to 6, so slot 6 can still clear slot 5. Example:
            // 1020001030004000 gives variant 1 and slot 5 index 4, which clears slot 6, but slot
            // 6's 0 then resets slot 5 to 0.
            setSlot(j, Integer.parseInt(code.substring(1 + j * 2, 1 + j * 2 + 2)));
        }
        // Read from the last character, which is index 15 after normalization.
        final int i = Integer.parseInt(code.substring(code.length() - 1));
        setRotation(i);
    }

    /**
     * Gives each slot with more than one option a random index, passing 0 and its option count
     * minus 1 as bounds, and gives single-option slots 0. Because setSlot applies its pairing
     * rules, a random slot 6 choice can reset the slot 5 choice made just before it.
     */
    public static void setVariant(int i)
    {
        variant = i;
        int j;
        for(int k = 0; k < 7; k++)
        {
            if(slotOptions[variant][k].length > 1)
            {
                j = MathUtil.randomInRange(0, slotOptions[variant][k].length - 1);
                setSlot(k, j);
            }
            else
            {
                setSlot(k, 0);
            }
        }

    }

    private static void setRotation(int i)
    {
        rotation = i;
    }

    /**
     * Stores choice j for slot i, falling back to 0 for slot 4 outside variant 2 and for a j at or
     * beyond the slot's option count. Index 0 draws nothing in slots 5 and 6 of every variant and
     * in slot 4 of variant 2, so a reset removes that layer.
     */
    public static void setSlot(int i, int j)
    {
        // slot 4 is only used by variant 2
        if((variant == 2 || i != 4))
        {
            // some choices for slots 5 and 6 exclude each other
            if(variant == 0 && i == 5 && (j == 3 || j == 9))
            {
                // In variant 0, slot 5 indices 3 and 9 both name frame 2, one from each slot 5
                // resource; either one clears a slot 6 choice of 3 or more.
                slotValues[5] = j;
                if(slotValues[6] >= 3)
                {
                    slotValues[6] = 0;
                }
                return;
            }
            if(variant == 0 && i == 6 && j >= 3)
            {
                // The reverse rule: a slot 6 choice of 3 or more clears slot 5 when it holds index
                // 3 or 9.
                slotValues[6] = j;
                if(slotValues[5] == 3 || slotValues[5] == 9)
                {
                    slotValues[5] = 0;
                }
                return;
            }
            if(variant == 1 && i == 5 && j != 2)
            {
                // In variant 1, any slot 5 or slot 6 choice other than 2 resets the other slot, so
                // both can be non-empty only while one of them holds index 2.
                slotValues[5] = j;
                slotValues[6] = 0;
                return;
            }
            if(variant == 1 && i == 6 && j != 2)
            {
                slotValues[6] = j;
                slotValues[5] = 0;
                return;
            }
            if(variant == 2 && i == 5 && j == 2)
            {
                // In variant 2, slot 5 index 2 clears slot 6.
                slotValues[5] = j;
                slotValues[6] = 0;
                return;
            }
            if(variant == 2 && i == 6)
            {
                // Any slot 6 choice, 0 included, clears a slot 5 that holds index 2.
                slotValues[6] = j;
                if(slotValues[5] == 2)
                {
                    slotValues[5] = 0;
                }
                return;
            }

            //valid option
            if(j < slotOptions[variant][i].length)
            {
                // Choices with no pairing rule are kept only when they fall inside the slot's
                // option list.
                slotValues[i] = j;
                return;
            }
        }
        slotValues[i] = 0;
    }

    /**
     * Brings code up to date after direct setVariant or setSlot calls, so a later setCode with the
     * same string returns early instead of parsing it again.
     */
    public static void refreshCode()
    {
        code = buildCode();
    }

    // Code format: variant digit, two digits per slot, rotation digit
    public static String buildCode()
    {
        // The one shared buffer is reused, so the previous call's text is cleared first.
        codeBuffer.setLength(0);
        codeBuffer.append(variant);
        for(int i = 0; i < 7; i++)
        {
            // Zero-pads single-digit indices so each slot takes exactly two characters at the
            // positions setCode reads; with a one-digit variant and rotation the result is 16
            // characters.
            if(slotValues[i] < 10)
            {
                codeBuffer.append("0");
            }
            codeBuffer.append(slotValues[i]);
        }
        codeBuffer.append(rotation);
        code = codeBuffer.toString();
        return code;
    }

    /**
     * Draws the slots in layer order at (i, j) from the resources of the current variant, skipping
     * any slot whose option is -1; only variant 2 draws slot 4.
     */
    public static void draw(Graphics g, int i, int j)
    {
        switch (variant)
        {
            case 0:
                ScreenRenderer.lqaResources[10].drawFrame(g, slotOptions[0][0][slotValues[0]], i, j);
                ScreenRenderer.lqaResources[10].drawFrame(g, slotOptions[0][1][slotValues[1]], i, j);
                ScreenRenderer.lqaResources[10].drawFrame(g, slotOptions[0][2][slotValues[2]], i, j);
                ScreenRenderer.lqaResources[10].drawFrame(g, slotOptions[0][3][slotValues[3]], i, j);
                //layer 5
                if(slotOptions[0][5][slotValues[5]] != -1)
                {
                    // The second half of slotOptions[0][5] repeats frames 0-5, so the index picks
                    // the resource: indices up to 6 draw from [11], the rest from [12].
                    if(slotValues[5] <= 6)
                    {
                        ScreenRenderer.lqaResources[11].drawFrame(g, slotOptions[0][5][slotValues[5]], i, j);
                    }
                    else
                    {
                        ScreenRenderer.lqaResources[12].drawFrame(g, slotOptions[0][5][slotValues[5]], i, j);
                    }
                }
                //layer 6
                if(slotOptions[variant][6][slotValues[6]] != -1)
                {
                    ScreenRenderer.lqaResources[13].drawFrame(g, slotOptions[variant][6][slotValues[6]], i, j);
                }
                // Variant 0 always draws slot 2 as a static frame and adds the timed animation
                // after every other layer, so it sits on top.
                if(rotation != 0)
                {
                    // slotValues[2] picks the column, which setSlot limits to 0 or 1 because slot
                    // 2 has two options in each variant.
                    ScreenRenderer.lqaResources[10].drawTimed(g, offsetOptions[variant][rotation][slotValues[2]], Game.frameTime, i, j, true);
                    return;
                }
                break;
            case 1:
                ScreenRenderer.lqaResources[14].drawFrame(g, slotOptions[1][0][slotValues[0]], i, j);
                ScreenRenderer.lqaResources[14].drawFrame(g, slotOptions[1][1][slotValues[1]], i, j);
                //layer 2
                if(rotation == 0)
                {
                    // Variants 1 and 2 instead replace slot 2 with the animation when rotation is
                    // non-zero, keeping it below slot 3.
                    ScreenRenderer.lqaResources[14].drawFrame(g, slotOptions[1][2][slotValues[2]], i, j);
                }
                else
                {
                    ScreenRenderer.lqaResources[14].drawTimed(g, offsetOptions[1][rotation][slotValues[2]], Game.frameTime, i, j, true);
                }
                ScreenRenderer.lqaResources[14].drawFrame(g, slotOptions[1][3][slotValues[3]], i, j);
                //layer 5
                if(slotOptions[1][5][slotValues[5]] != -1)
                {
                    ScreenRenderer.lqaResources[15].drawFrame(g, slotOptions[1][5][slotValues[5]], i, j);
                }
                //layer 6
                if(slotOptions[1][6][slotValues[6]] != -1)
                {
                    // Variant 1 draws slot 6 shifted 3 pixels right and 2 up; variant 2 uses the
                    // same resource 16 without the shift.
                    ScreenRenderer.lqaResources[16].drawFrame(g, slotOptions[1][6][slotValues[6]], i + 3, j - 2);
                }
                break;
            case 2:
                ScreenRenderer.lqaResources[17].drawFrame(g, slotOptions[2][0][slotValues[0]], i, j);
                ScreenRenderer.lqaResources[17].drawFrame(g, slotOptions[2][1][slotValues[1]], i, j);
                //layer 2
                if(rotation == 0)
                {
                    ScreenRenderer.lqaResources[17].drawFrame(g, slotOptions[2][2][slotValues[2]], i, j);
                }
                else
                {
                    ScreenRenderer.lqaResources[17].drawTimed(g, offsetOptions[2][rotation][slotValues[2]], Game.frameTime, i, j, true);
                }

                ScreenRenderer.lqaResources[17].drawFrame(g, slotOptions[2][3][slotValues[3]], i, j);
                //layer 5
                if(slotOptions[2][5][slotValues[5]] != -1)
                {
                    // Slot 5 is drawn before slot 4 here, and both use resource 18, so slot 4
                    // covers slot 5.
                    ScreenRenderer.lqaResources[18].drawFrame(g, slotOptions[2][5][slotValues[5]], i, j);
                }
                //layer 4
                if(slotOptions[2][4][slotValues[4]] != -1)
                {
                    ScreenRenderer.lqaResources[18].drawFrame(g, slotOptions[2][4][slotValues[4]], i, j);
                }
                //layer 6
                if(slotOptions[2][6][slotValues[6]] != -1)
                {
                    ScreenRenderer.lqaResources[16].drawFrame(g, slotOptions[2][6][slotValues[6]], i, j);
                }
                break;
        }
    }

    /**
     * An unchanged code skips parsing in setCode, so calling this on every frame only redraws.
     */
    public static void drawCode(Graphics g, String binDecCode, int i, int j)
    {
        setCode(binDecCode);
        draw(g, i, j);
    }

    /**
     * The stored code keeps the string's own rotation digit, so a later setCode with the same
     * string returns early and leaves this rotation in place.
     */
    public static void drawPortrait(Graphics g, String binDecCode, int i, int j, int rotationOffset)
    {
        setCode(binDecCode);
        setRotation(rotationOffset);
        draw(g, i, j);
    }

    /**
     * code starts non-null so the first comparison in setCode has a value, and slotValues has one
     * entry for each of the seven slots.
     */
    static
    {
        variant = 0;
        rotation = 0;
        slotValues = new int[7];
        code = "0000000000000000";
        codeBuffer = new StringBuffer(32);
    }
}
