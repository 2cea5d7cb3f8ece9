#!/usr/bin/env python3
"""Debian's aapt2 (Android 10) doesn't know <macro>: drop each <macro> of res/values*/*.xml and put
its value wherever @macro/NAME stands in that res/ folder. Usage: inline-macros.py <res dir>"""
import glob, os, re, sys
res = sys.argv[1]
macro = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
values = {}
for f in glob.glob(os.path.join(res, "values*", "*.xml")):
    s = open(f, encoding="utf-8").read()
    found = macro.findall(s)
    if found:
        values.update({name: value.strip() for name, value in found})
        open(f, "w", encoding="utf-8").write(macro.sub("", s))
if values:
    use = re.compile(r'@macro/([\w.]+)')
    def resolve(m):
        v = values[m.group(1)]
        return use.sub(resolve, v)
    for f in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        s = open(f, encoding="utf-8").read()
        if "@macro/" in s:
            open(f, "w", encoding="utf-8").write(use.sub(resolve, s))
