#!/bin/bash
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied every AAR to target/aar.
# 1) unpack each AAR's classes.jar (and libs/*.jar) into target/classes -> on the compile and test class path
# 2) aapt v1: compile app res + every AAR's res + assets into target/resources.ap_ (for Robolectric)
#    and write R.java for the app and for each AAR package into target/generated-sources/r
set -euo pipefail
cd "$(dirname "$0")"
T=target X=target/aar-x
rm -rf "$X" "$T/generated-sources/r"; mkdir -p "$X" "$T/classes" "$T/generated-sources/r"
S=() P=()
for a in "$T"/aar/*.aar; do
  d="$X/$(basename "$a" .aar)"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
  if [ -d "$d/res" ]; then
    # aapt2-only syntax <id name="x"/> (savedstate, lifecycle 2.3+) -> aapt v1 syntax
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res")
  fi
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)"
