#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR libraries that Maven copied to
# target/aars, puts their classes where javac and the tests find them, and has Debian's aapt make
# R.java for the app and for every library that reads its own R, plus the resource apk that
# Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/r"

# Unpack each AAR once; its res is copied with the three things aapt 1 cannot read rewritten.
for aar in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$aar" .aar)"
  [ -d "$d" ] && continue
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*' 'module-info.class'
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  fi
done

# A framework stand-in that declares android:lStar (API 31) with its real id, for aapt's second -I.
if [ ! -f "$t/lstar.apk" ]; then
  l="$t/lstar"; mkdir -p "$l/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$l/AndroidManifest.xml"
  printf '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>\n' > "$l/res/values/attrs.xml"
  aapt package -f -x -M "$l/AndroidManifest.xml" -S "$l/res" -I "$fw" -F "$t/lstar.apk" >/dev/null
fi

res=(-S src/main/res); pkgs=()
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -f "$t/resources.ap_"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  "${extra[@]}" -I "$fw" -I "$t/lstar.apk" -J "$t/generated-sources/r" -F "$t/resources.ap_" 2>&1 \
  | grep -v -e 'entry count inconsistent' -e 'beyond type entryCount' -e 'skipping file' -e '^$' || true
test -f "$t/resources.ap_"
