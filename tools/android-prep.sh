#!/bin/bash
# Called by exec-maven-plugin in generate-sources (after dependency:copy-dependencies put every
# AAR of the closure into target/aar-files). 1) aarprep.py unpacks each AAR to target/aars/<name>/,
# fixes its res/ for aapt1 and merges all classes.jar + libs/*.jar into target/aar-classes.jar
# (a system-scope dependency, so kotlinc, kapt, javac and surefire all see it), 2) runs aapt v1
# over app res + all library res.
set -euo pipefail
base=${1:?basedir}; cd "$base"
out=target; aars=$out/aars; gen=$out/generated-sources/r
python3 "$base/tools/aarprep.py" "$out"
# --- aidl (Debian's) ---
rm -rf "$out/generated-sources/aidl"; mkdir -p "$out/generated-sources/aidl"
if [ -d src/main/aidl ]; then
  find src/main/aidl -name '*.aidl' -print0 | xargs -0 -r -n1 aidl -Isrc/main/aidl -o"$out/generated-sources/aidl"
fi
# --- aapt ---
rm -rf "$gen"; mkdir -p "$gen"
args=(); pkgs=()
for d in "$aars"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$out/resources.ap_"
# android:lStar (API 31) was stripped from styleables: alias the library R field to the app-namespace lStar
grep -rl 'ColorStateListItem_lStar' "$gen" | xargs -r sed -i -E 's/^(\s*public static (final )?int )ColorStateListItem_lStar( ?= ?)([0-9]+);/&\n\1ColorStateListItem_android_lStar\3\4;/'
# the app's own R may be given in the sources (ids pinned by res/values/public.xml): drop aapt's copy
if [ -n "${APP_R_GIVEN:-}" ]; then rm -f "$gen/${APP_R_GIVEN//.//}/R.java"; fi
