#!/usr/bin/env python3
"""Rewrites an AAR's values files in place into the syntax that Debian's aapt (v1) reads:
<id name=.../> becomes <item type="id" .../>, an <attr> repeated within one <declare-styleable> is kept once, a
framework attr loses the format it restates, and layouts' forward @id/ references become @+id/."""
import re, sys, glob

for path in glob.glob(sys.argv[1] + '/values*/*.xml'):
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)

    def dedupe(match):
        seen, out = set(), []
        for line in match.group(0).split('\n'):
            m = re.match(r'\s*<attr name="([^"]+)"\s*/>\s*$', line)
            if m and m.group(1) in seen:
                continue
            if m:
                seen.add(m.group(1))
            out.append(line)
        return '\n'.join(out)

    new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, new, flags=re.S)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)

for path in glob.glob(sys.argv[1] + '/layout*/*.xml'):
    text = open(path, encoding='utf-8').read()
    new = text.replace('"@id/', '"@+id/')
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
