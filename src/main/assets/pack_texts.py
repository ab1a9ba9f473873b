#!/usr/bin/env python3
"""Packs the game's texts for ResourceUtil.readStrings: each resN.tsv line is "index<TAB>text"
(indices 0, 1, 2, ... in order, "¬" for a line break); resN.txt in src/main/resources gets one
DataOutputStream.writeUTF record per line. Run from the project's root: python3 src/main/assets/pack_texts.py"""
import os, struct

here = os.path.dirname(os.path.abspath(__file__))
out = os.path.join(here, '..', 'resources')
for name in ('res0', 'res1'):
    records = []
    for number, line in enumerate(open(os.path.join(here, name + '.tsv'), encoding='utf-8').read().split('\n')[:-1]):
        index, text = line.split('\t', 1)
        assert int(index) == number, '%s.tsv: line %d holds index %s' % (name, number + 1, index)
        data = text.encode('utf-8')
        records.append(struct.pack('>H', len(data)) + data)
    open(os.path.join(out, name + '.txt'), 'wb').write(b''.join(records))
    print('%s.txt: %d texts' % (name, len(records)))
