#!/bin/bash
# Compiles Android resources with Debian's aapt (run by Maven in generate-sources).
# Input : target/aars/*.aar (copied there by maven-dependency-plugin)
# Output: target/generated-sources/r  R.java for the app and for every AAR's package
#         target/app.ap_              resources.arsc + compiled XML + manifest + assets (read by Robolectric)
#         target/classes              classes.jar of every AAR unpacked (so javac and surefire see them)
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r" "$T/app.ap_"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes"
RES=() PKGS=()
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j"); fi
  done
  if [ -d "$d/res" ]; then
    # aapt2-only syntax the old aapt rejects: <id name=".."/>, and a format on an android: attr
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    RES+=(-S "$d/res")
  fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"
rm -rf "$T/aars"   # so a changed dependency version leaves no stale AAR behind next time
