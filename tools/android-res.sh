#!/usr/bin/env bash
# Android resource step for a plain Maven build (called by exec-maven-plugin in generate-sources).
#   1. unpack every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#      and unzip its classes.jar (+ libs/*.jar) into target/classes or target/test-classes;
#   2. aapt2 (Debian package "aapt") compiles app + library res/ and links them against
#      Debian's framework-res.apk (API 29) plus a tiny stub apk with newer framework attrs;
#   3. writes R.java for the app, for every other R package the code imports and for every library
#      that has resources, and target/resources.ap_ (compiled manifest + resources.arsc + res/ +
#      assets/) for Robolectric. res/values/public.xml (tools/public-ids.py) keeps the fixed ids.
# usage: android-res.sh BASEDIR BUILDDIR JAR_TOOL
set -euo pipefail
base=$1; out=$2; jar=$3
fw=/usr/share/android-framework-res/framework-res.apk
work=$out/android; mkdir -p "$work/aar" "$work/flat" "$out/classes" "$out/test-classes"

extract() {  # zip file $1 into folder $2 (unzip is much faster than the JDK's jar tool)
  if command -v unzip >/dev/null; then unzip -qq -o "$1" -d "$2" -x META-INF/MANIFEST.MF 2>/dev/null || true
  else (cd "$2" && "$jar" xf "$1" && rm -f META-INF/MANIFEST.MF); fi
}
unpack() {  # $1 = folder of .aar files, $2 = class output folder
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$work/aar/$(basename "$f" .aar)
    if [ ! -e "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; extract "$f" "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && extract "$j" "$2"; done
      touch "$d/.done"
    fi
  done
}
unpack "$out/aar-files/main" "$out/classes"
unpack "$out/aar-files/test" "$out/test-classes"

# Framework attributes newer than API 29 (android:lStar ...): aapt v1 builds them as package 0x01.
aapt package -f -x -M "$base/src/android-stub/AndroidManifest.xml" -S "$base/src/android-stub/res" \
     -F "$work/android-stub.apk"

overlays=(); pkgs=()
for f in "$out"/aar-files/main/*.aar; do
  [ -e "$f" ] || continue
  d=$work/aar/$(basename "$f" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$work/flat/$(basename "$d").zip
    [ -e "$z" ] && [ "$z" -nt "$d/.done" ] || aapt2 compile --dir "$d/res" -o "$z"
    overlays+=(-R "$z")                      # later -R wins; the app's res comes last
  fi
  if [ -s "$d/R.txt" ]; then                 # library code uses R: generate <its package>.R too
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# The R packages the code imports besides the app's own (com.quanevan.inst.klxt).
pkgs+=(com.quanevan.tyty.inst com.quanevan.tyty.common com.quanevan.appplugin.lingshiappplugin
       com.quanevan.service com.quanevan.common com.aliyun.vodplayerview.widget com.easemob.chatui
       com.zhy.autolayout com.quanevan.scanning com.quanevan.course com.quanevan.brushes app.startup)
python3 "$base/tools/public-ids.py" "$base"
aapt2 compile --dir "$base/src/main/res" -o "$work/flat/app.zip"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")

rm -rf "$work/r.new"; mkdir -p "$work/r.new"
aapt2 link --auto-add-overlay -I "$fw" -I "$work/android-stub.apk" \
     --manifest "$base/src/main/AndroidManifest.xml" "${assets[@]}" \
     ${extra:+--extra-packages "$extra"} --java "$work/r.new" \
     -o "$out/resources.ap_" "${overlays[@]}" -R "$work/flat/app.zip"

# Copy R.java only when changed, so javac does not recompile for nothing.
dst=$out/generated-sources/r
(cd "$work/r.new" && find . -name '*.java') | while read -r f; do
  mkdir -p "$(dirname "$dst/$f")"
  cmp -s "$work/r.new/$f" "$dst/$f" || cp "$work/r.new/$f" "$dst/$f"
done
