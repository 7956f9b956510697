"""Rewrites an AAR's res folder in place into what Debian's aapt (v1) reads:
macros inlined, <id/> as <item type="id"/>, android: attrs without a format,
"@id/" in layouts as "@+id/", percent dimens as fractions, no android:lStar.
With --lstar GEN it puts android:lStar (API 31, unknown to framework-res.apk) back into the
ColorStateListItem styleable of each R.java under GEN, which androidx.core reads."""
import os
import re
import sys

LSTAR = 0x01010647


def put_back_lstar(gen):
    for d, _, fs in os.walk(gen):
        if "R.java" not in fs:
            continue
        path = os.path.join(d, "R.java")
        with open(path, encoding="utf-8") as f:
            text = f.read()
        m = re.search(r"(int\[\] ColorStateListItem = \{)([^}]*)(\})", text)
        if not m or "ColorStateListItem_android_lStar" in text:
            continue
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
        at = sum(1 for i in ids if i < LSTAR)
        ids.insert(at, LSTAR)
        text = text[:m.start(2)] + " " + ", ".join("0x%08x" % i for i in ids) + " " + text[m.end(2):]
        text = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);",
                      lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= at)) + ";", text)
        text = text.replace("public static final int ColorStateListItem_android_color",
                            "public static final int ColorStateListItem_android_lStar = %d;\n"
                            "        public static final int ColorStateListItem_android_color" % at, 1)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


if sys.argv[1] == "--lstar":
    put_back_lstar(sys.argv[2])
    sys.exit(0)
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
