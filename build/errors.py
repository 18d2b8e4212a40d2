#!/usr/bin/env python3
"""Reads a Maven log and prints the compiler errors grouped by source file (path relative to the build set).
With --files, prints only the paths of the files with errors."""
import collections, re, sys

args = [a for a in sys.argv[1:] if a != '--files']
errors = collections.OrderedDict()
for line in open(args[0], encoding='utf-8', errors='replace'):
    line = re.sub(r'\x1b\[[0-9;]*m', '', line.rstrip())
    m = (re.match(r'\[ERROR\] (?:file://)?(\S+?\.(?:kt|java)):(\d+):(\d+) (.*)', line)
         or re.match(r'\[ERROR\] (\S+?\.(?:kt|java)): \((\d+), (\d+)\) (.*)', line)
         or re.match(r'\[ERROR\] \S*FileAnalysisException: While analysing (\S+?\.kt):(\d+):(\d+): (.*)', line)
         or re.match(r'\[ERROR\] (\S+?\.(?:kt|java)):\[(\d+),(\d+)\] (.*)', line)
         or re.match(r'e: (?:file://)?(\S+?\.(?:kt|java)):(\d+):(\d+) (.*)', line))
    if not m:
        crash = re.match(r'\[ERROR\] File being compiled: (\S+?\.kt)', line)
        if crash:
            errors.setdefault(re.sub(r'^.*?/(target/build-src|src/main/java)/', '', crash.group(1)), []).append(
                '0:0 Kotlin compiler crash while compiling this file')
        continue
    path = re.sub(r'^.*?/(target/build-src|src/main/java)/', '', m.group(1))
    errors.setdefault(path, []).append(f'{m.group(2)}:{m.group(3)} {m.group(4)}')
if '--files' in sys.argv:
    print('\n'.join(errors))
else:
    for path, errs in errors.items():
        print(f'{path} ({len(errs)})')
        for e in errs[:int(args[1]) if len(args) > 1 else 5]:
            print('   ', e)
    print(f'{len(errors)} files with errors', file=sys.stderr)
