#!/usr/bin/env python3
"""Rewrites class names in class files, in place (arguments: .class or .jar files).
Default: support-library names to their androidx names, as Android's Jetifier does for ARouter.
--unshade: the embeddable Kotlin compiler's shaded IntelliJ names back to the plain compiler's,
for the kotlin-android-extensions plugin, which is published only for the embeddable compiler."""
import re, struct, sys, zipfile, shutil

MAP = {
    'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
    'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
    'android/support/annotation/': 'androidx/annotation/',
}
if sys.argv[1] == '--unshade':
    MAP = {'org/jetbrains/kotlin/com/intellij/': 'com/intellij/'}
    del sys.argv[1]
DOTTED = {k.replace('/', '.'): v.replace('/', '.') for k, v in MAP.items()}

def pattern(names):
    return re.compile('|'.join(re.escape(k) + ('' if k[-1] in './' else r'(?![A-Za-z0-9_])')
                               for k in sorted(names, key=len, reverse=True)))

SLASHED, DOTS = pattern(MAP), pattern(DOTTED)

def fix(text):
    text = SLASHED.sub(lambda m: MAP[m.group(0)], text)
    return DOTS.sub(lambda m: DOTTED[m.group(0)], text)

def rewrite(data):
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    pos, i = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].decode('latin-1')
            new = fix(text).encode('latin-1')
            out += bytes([1]) + struct.pack('>H', len(new)) + new
            pos += 3 + length
        else:
            size = sizes[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    return bytes(out + data[pos:])

for path in sys.argv[1:]:
    if path.endswith('.class'):
        with open(path, 'rb') as f:
            data = f.read()
        with open(path, 'wb') as f:
            f.write(rewrite(data))
    else:
        with zipfile.ZipFile(path) as z:
            entries = [(info, z.read(info.filename)) for info in z.infolist()]
        with zipfile.ZipFile(path + '.tmp', 'w', zipfile.ZIP_DEFLATED) as out:
            for info, data in entries:
                out.writestr(info, rewrite(data) if info.filename.endswith('.class') else data)
        shutil.move(path + '.tmp', path)
