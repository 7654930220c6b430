#!/usr/bin/env bash
# Build step run by Maven at generate-sources: links the app's and the AARs' res with aapt2 into
# R.java and the resources apk Robolectric loads, puts each AAR's classes on the class path, and
# rewrites ARouter's support-library names to androidx (as Jetifier does).
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/res/compiled" "$target/generated-sources/r"
ln -sfn classes "$target/kotlin-out"

# AARs unpacked; their classes onto the class path (target/classes is on every class path)
for file in "$target"/aars/*.aar; do
  dir=${file%.aar}
  [ "$dir" -nt "$file" ] || { rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$file"); }
done
packages=""
for aar in "$target"/aars/*/; do
  [ -f "$aar/classes.jar" ] && (cd "$target/classes" && jar xf "$aar/classes.jar")
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && (cd "$target/classes" && jar xf "$lib"); done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
rm -rf "$target/classes/META-INF"

# resources: each AAR's res overlaid by the app's own
rm -rf "$target/res/compiled"/*
overlays=()
for aar in "$target"/aars/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    name=$(basename "$aar")
    aapt2 compile --dir "$aar/res" -o "$target/res/compiled/$name.zip"
    overlays+=(-R "$target/res/compiled/$name.zip")
  fi
done
aapt2 compile --dir "$base/src/main/res" -o "$target/res/compiled/app.zip"
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${overlays[@]}" -R "$target/res/compiled/app.zip" \
  --java "$target/generated-sources/r" \
  --extra-packages "${packages#:}:com.calvono.basemodule:com.calvono.goodsmodule:com.calvono.cartmodule:com.calvono.ordermodule:com.calvono.usermodule" \
  -o "$target/res/resources.ap_"

# ARouter knows only the support library's Fragment and compat classes: point it at androidx
python3 "$base/build/jetify.py" "$target/tools/arouter-compiler.jar" \
  $(find "$target/classes/com/alibaba/android/arouter" -name '*.class')

# the Kotlin synthetic-views plugin, for the plain compiler that kotlin-maven-plugin runs
python3 "$base/build/jetify.py" --unshade "$target/tools/kotlin-android-extensions.jar"
