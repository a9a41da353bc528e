#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: the fixed id of every resource defined under src/main/res
that AppResources (the plugin's R under another name), com.hyphenate.chat.R or
com.tencent.tiw.cache.ResourceIds names. aapt2 then gives these resources exactly those ids.
usage: public-ids.py BASEDIR"""
import os, re, sys
base = sys.argv[1]
java = os.path.join(base, "src/main/java")
res = os.path.join(base, "src/main/res")
holders = ["com/quanevan/appplugin/lingshiappplugin/AppResources.java",
           "com/hyphenate/chat/R.java", "com/tencent/tiw/cache/ResourceIds.java"]
fixed = {}  # (type, name) -> id
for h in holders:
    src = re.sub(r"/\*.*?\*/|//[^\n]*", "", open(os.path.join(java, h), encoding="utf-8").read(), flags=re.S)
    for m in re.finditer(r"static final class (\w+)\s*\{", src):
        kind, depth, end = m.group(1), 1, m.end()
        while depth:
            depth += {"{": 1, "}": -1}.get(src[end], 0)
            end += 1
        if kind == "styleable":
            continue
        for f in re.finditer(r"static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", src[m.end():end]):
            fixed.setdefault((kind, f.group(1)), int(f.group(2), 0))

defined = set()
value_tags = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "integer": "integer", "bool": "bool", "plurals": "plurals", "array": "array",
              "string-array": "array", "integer-array": "array", "drawable": "drawable"}
for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
    kind = d.split("-")[0]
    for fn in sorted(os.listdir(os.path.join(res, d))):
        path = os.path.join(res, d, fn)
        text = open(path, encoding="utf-8", errors="replace").read()
        if kind == "values":
            if fn == "public.xml":
                continue
            for m in re.finditer(r"<(string-array|integer-array|[a-z]+)\s+name=\"([^\"]+)\"", text):
                t = m.group(1)
                if t in value_tags:
                    defined.add((value_tags[t], m.group(2)))
            for m in re.finditer(r"<item\b([^>]*)>", text):
                a = dict(re.findall(r"(\w+)=\"([^\"]*)\"", m.group(1)))
                if "type" in a and "name" in a:
                    defined.add((a["type"], a["name"]))
        else:
            defined.add((kind, fn.split(".")[0]))
        for m in re.finditer(r"@\+id/([\w.]+)", text):
            defined.add(("id", m.group(1)))

lines = []
for (kind, name) in sorted(defined, key=lambda k: (k[0], k[1])):
    key = (kind, name.replace(".", "_"))
    if key in fixed:
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, fixed[key]))
out = ('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/public-ids.py from AppResources, '
       'com.hyphenate.chat.R and ResourceIds: the fixed ids of the resources defined here. -->\n'
       '<resources>\n' + "\n".join(lines) + "\n</resources>\n")
os.makedirs(os.path.join(res, "values"), exist_ok=True)
dst = os.path.join(res, "values", "public.xml")
if not os.path.exists(dst) or open(dst, encoding="utf-8").read() != out:
    open(dst, "w", encoding="utf-8").write(out)
