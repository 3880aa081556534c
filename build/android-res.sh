#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs (their classes go on the class paths, their res to aapt) and lets
# Debian's aapt (v1) make R for the app and for each library package, and the resource package that Robolectric reads.
# Usage: android-res.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-libs" "$target/generated-sources/r"

main=$(tr ':' '\n' < "$target/aars-main.txt")
res_args=()
packages=()
# unpack AAR INTO_DIR: its classes and libs into INTO_DIR; prints the folder it was unpacked in
unpack() {
  local dir=$aars/$(basename "$1" .aar)
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2> /dev/null
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2> /dev/null; done
  echo "$dir"
}
for aar in $main; do
  dir=$(unpack "$aar" "$target/classes")
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects three aapt2-only forms: rewrite them.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<attr\s+format="[^"]*"\s+(name="android:)#<attr $1#g; s#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -s "$dir/R.txt" ] && [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -ac "${pkg//./\/}/R\\$" > /dev/null; then
    packages+=("$pkg")
  fi
done
# AARs that only the tests use (androidx.test's, which Robolectric brings).
for aar in $(tr ':' '\n' < "$target/aars-test.txt"); do
  grep -qxF "$aar" <<< "$main" || unpack "$aar" "$target/test-libs" > /dev/null
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay "${assets[@]}" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res_args[@]}" -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
