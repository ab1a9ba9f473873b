#!/usr/bin/env python3
"""Writes the placeholder art and sound the game loads (its own art and sound are not shipped):
flat one-colour PNGs in the sizes the code reads, one .lqa animation for every animation index,
the .ssf font descriptions BitmapFont reads, and silent MIDI and AMR files.
Run from the project's root: python3 src/main/assets/placeholders.py"""
import os, struct, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'resources')


def png(width, height, rgb):
    """A one-colour indexed PNG."""
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xFFFFFFFF)
    rows = b''.join(b'\0' + b'\0' * width for _ in range(height))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 3, 0, 0, 0))
            + chunk(b'PLTE', bytes(rgb)) + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def write(name, data):
    open(os.path.join(OUT, name), 'wb').write(data)


# Sizes the code implies; every other image is a 16 x 16 square.
SIZES = {0: (110, 60), 1: (240, 305), 2: (200, 60), 3: (120, 305), 4: (120, 305), 5: (8, 8), 6: (40, 24),
         8: (60, 40), 9: (60, 40), 10: (8, 40), 11: (8, 17), 12: (8, 16), 25: (41, 18), 26: (44, 44), 48: (44, 44),
         46: (240, 40), 47: (240, 40), 49: (8, 8), 50: (240, 150), 60: (8, 24), 61: (60, 8), 62: (40, 24),
         63: (54, 20), 64: (54, 20), 65: (54, 20), 66: (70, 40), 67: (50, 40), 68: (50, 40), 70: (144, 30),
         71: (120, 305), 72: (120, 305), 101: (31, 30), 102: (31, 30), 103: (24, 24), 104: (120, 60), 105: (120, 60)}
for i in range(30, 40):
    SIZES[i] = (240, 90)
for i in list(range(13, 25)) + [106]:
    SIZES[i] = (40, 40)
for i in range(90, 101):
    SIZES[i] = (28, 28)
COLOURS = {1: (0, 60, 20), 3: (0, 70, 30), 4: (0, 90, 40), 71: (0, 90, 40), 72: (0, 90, 40), 5: (20, 40, 20),
           26: (30, 40, 60), 48: (30, 40, 60), 10: (60, 80, 120), 11: (40, 50, 70), 12: (40, 50, 70)}
IMAGES = list(range(0, 51)) + list(range(60, 69)) + list(range(70, 76)) + [79] + list(range(90, 107))
for i in IMAGES:
    w, h = SIZES.get(i, (16, 16))
    write('res%d.png' % i, png(w, h, COLOURS.get(i, (90, 90, 90))))

# .lqa: frames (x, y, w, h), sequences of parts (frame, dx, dy), groups of (sequence, ms), then
# the sheet. Sequence i shows frame i and group g plays sequence g, enough for every index asked.
FRAMES, GROUPS = 48, 12
lqa = bytes([FRAMES]) + b''.join(struct.pack('>hhBB', 0, 0, 8, 8) for _ in range(FRAMES))
lqa += bytes([FRAMES]) + b''.join(struct.pack('>BBhh', 1, i, 0, 0) for i in range(FRAMES))
lqa += bytes([GROUPS]) + b''.join(struct.pack('>BBh', 1, g, 100) for g in range(GROUPS))
lqa += png(8, 8, (140, 110, 80))
for i in list(range(1, 8)) + list(range(10, 32)):
    write('res%d.lqa' % i, lqa)

# .ssf: face, style and size as Font.getFont takes them, then the ink colour.
FONTS = [(64, 1, 8, 0xFFFFFF), (64, 0, 8, 0xFFFFFF), (64, 0, 8, 0xFFFF99), (64, 0, 8, 0xFFFFFF), (64, 1, 0, 0xFFFFFF)]
for i, (face, style, size, ink) in enumerate(FONTS):
    write('res%d.ssf' % i, bytes([face, style, size, ink >> 16, (ink >> 8) & 0xFF, ink & 0xFF]))

# Silent sound: a MIDI file whose one track only ends, and AMR files of "no data" frames.
track = b'\x00\xff\x2f\x00'
midi = b'MThd' + struct.pack('>IHHH', 6, 0, 1, 96) + b'MTrk' + struct.pack('>I', len(track)) + track
for i in range(2):
    write('res%d.mid' % i, midi)
for i in range(14):
    write('res%d.amr' % i, b'#!AMR\n' + b'\x7c' * 10)
print('placeholders written to', os.path.normpath(OUT))
