#!/usr/bin/env python3
"""Unpacks the resources of each AAR for Debian's aapt (version 1) and its framework (Android 10), which
read what aapt2 reads but for a few forms, rewritten here: <id name=".."/> (as <item type="id" ..>),
<macro> (each @macro/ reference is replaced by the macro's value), an attribute named twice in one
declare-styleable (kept once), a fraction written as a dimen (as an item of fraction format), a format given to a framework attribute (dropped), an id that a layout
names before it is made (@id/ made @+id/); folders for Android 11 and later (-v30 ...), and the framework
attributes that Android 10 lacks (android:lStar ...), are left out.
Writes <out>/<aar>/res for each AAR that has resources, and <out>/packages.txt with their packages
(colon-separated, for aapt's --extra-packages), less those whose R class the sources hold already.
Usage: aar-res.py <folder of .aar files> <out folder> <framework-res.apk> <source folder>"""
import os, re, shutil, subprocess, sys, zipfile

aars, out, framework, sources = sys.argv[1:5]
dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
framework_attrs = set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', dump))
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)
packages = []
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aars, name)) as z:
        entries = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
        if not entries:
            continue
        target = os.path.join(out, name[:-4])
        for e in entries:
            if not re.search(r'-v(3\d|[4-9]\d)\b', e.split('/')[1]):
                z.extract(e, target)
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

macros = {}
files = [os.path.join(d, f) for d, _, fs in os.walk(out) for f in fs if f.endswith('.xml')]
for path in files:
    text = open(path, encoding='utf-8').read()
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros[m.group(1)] = m.group(2).strip()


def styleable(m):
    seen = set()

    def attr(a):
        key = a.group(1)
        if key in seen:
            return ''
        seen.add(key)
        return a.group(0)
    text = re.sub(r'<attr (format="[^"]*" )?name="(android:[^"]+)"', r'<attr name="\2"', m.group(0))
    text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*?/>',
                  lambda a: a.group(0) if a.group(1) in framework_attrs else '', text)
    return re.sub(r'<attr name="([^"]+)"[^>]*?/>', attr, text)


for path in files:
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                 lambda a: a.group(0) if a.group(1) in framework_attrs else '', new)
    if '/layout' in path:
        new = new.replace('"@id/', '"@+id/')
    new = re.sub(r'<declare-styleable .*?</declare-styleable>', styleable, new, flags=re.S)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)

# the app's own R packages that its sources import beside com.talsatra.android (resources of the app's modules)
for d, _, fs in os.walk(sources):
    for f in fs:
        if f.endswith(('.java', '.kt')):
            packages += re.findall(r'^import (com\.talsatra\.[\w.]+)\.R;?$', open(os.path.join(d, f), encoding='utf-8').read(), re.M)
packages = [p for p in set(packages) if p != 'com.talsatra.android' and not os.path.exists(os.path.join(sources, *p.split('.'), 'R.java'))]
open(os.path.join(out, 'packages.txt'), 'w').write(':'.join(sorted(packages)))
