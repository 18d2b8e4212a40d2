#!/usr/bin/env python3
"""git merge driver for build/excluded.txt (see .gitattributes): a file stays listed only if both sides still list it,
and a file that either side newly listed is listed; a reason changed on one side only is taken from that side. Usage (git config merge.excluded.driver): merge-excluded.py %O %A %B"""
import sys


def read(path):
    lines = [l.rstrip('\n') for l in open(path, encoding='utf-8')]
    return [l for l in lines if l.startswith('#')], {l.split(' | ')[0]: l for l in lines if l and not l.startswith('#')}


_, base = read(sys.argv[1])
header, ours = read(sys.argv[2])
_, theirs = read(sys.argv[3])
paths = (ours.keys() & theirs.keys()) | (ours.keys() - base.keys()) | (theirs.keys() - base.keys())
with open(sys.argv[2], 'w', encoding='utf-8') as out:
    out.write('\n'.join(header + [theirs[p] if p in theirs and ours.get(p) in (None, base.get(p)) else ours[p]
                                    for p in sorted(paths)]) + '\n')
