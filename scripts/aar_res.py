"""Rewrites an AAR's res folder in place into what Debian's aapt (v1) reads:
macros inlined, <id/> as <item type="id"/>, android: attrs without a format,
"@id/" in layouts as "@+id/", percent dimens as fractions, no android:lStar."""
import os
import re
import sys

res = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
macro = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
macros = {}
for path in files:
    with open(path, encoding="utf-8") as f:
        macros.update(dict(macro.findall(f.read())))

for path in files:
    with open(path, encoding="utf-8") as f:
        text = original = f.read()
    text = macro.sub("", text)
    for _ in range(3):
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\n[^\n]*android:lStar[^\n]*', "", text)
    if os.path.basename(os.path.dirname(path)).startswith("layout"):
        text = text.replace('"@id/', '"@+id/')
    if text != original:
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)
