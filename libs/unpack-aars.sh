#!/usr/bin/env bash
# Unpacks each AAR: its classes.jar (and libs/*.jar) into the classes folder, its res/, R.txt and manifest into
# one folder per AAR for aapt. Usage: unpack-aars.sh AAR_DIR CLASSES_DIR OUT_DIR
set -euo pipefail
aars=$1 classes=$2 out=$3
stamp="$out/.stamp"
if [ -f "$stamp" ] && [ -z "$(find "$aars" -newer "$stamp" -name '*.aar' | head -1)" ] && [ -d "$classes/androidx" ]; then
  exit 0
fi
rm -rf "$out"; mkdir -p "$out" "$classes"
tmp=$(mktemp -d)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"; mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  rm -rf "$dir/classes.jar" "$dir/libs"
  # Debian's aapt is older than these AARs: it takes <item type="id"> for <id>, and no format on an android: attr.
  find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  # ...and wants @+id where a layout names an id before the view that declares it.
  find "$dir" -path '*/res/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
done
rm -rf "$tmp"
touch "$stamp"
