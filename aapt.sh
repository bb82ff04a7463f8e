#!/usr/bin/env bash
# Unzips the support library AARs onto the class path and makes R (app and library packages)
# and the resource apk that Robolectric loads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target GEN=target/generated-sources/r
rm -rf "$GEN" "$T/aar-x" && mkdir -p "$GEN" "$T/aar-x" "$T/classes"
res=(-S src/main/res) pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)/"
  unzip -qo "$aar" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then res+=(-S "$d"res); fi
  if [ -s "$d"R.txt ]; then pkgs+=("$(grep -o -m1 'package="[^"]*"' "$d"AndroidManifest.xml | cut -d'"' -f2)"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J "$GEN" -F "$T/resources.ap_"
