#!/usr/bin/env bash
# Build step run by exec-maven-plugin in generate-sources (see pom.xml):
#  1. unzip each AAR that dependency:copy-dependencies put in target/aar-files/{main,test}
#  2. put its classes.jar (and libs/*.jar) on the class path: unzipped into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  3. aapt v1: one resource table = app res (public.xml pins the committed ids) + every AAR's res,
#     -> target/app.ap_ (manifest + resources.arsc + res/) for Robolectric,
#     -> R.java for every AAR package (--extra-packages) in target/generated-sources/aapt
#  4. delete the generated R.java of every package that has a committed R.java in src/main/java,
#     after checking that every committed id equals the id aapt gave.
set -euo pipefail
BASE=${1:?project basedir}
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$BASE/target
GEN=$T/generated-sources/aapt
cd "$BASE"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # unz ZIP DESTDIR
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

rm -rf "$T/aar" "$GEN"; mkdir -p "$T/aar" "$GEN" "$T/classes" "$T/test-classes"
RES_ARGS=(); PKGS=()
for kind in main test; do
  for f in "$T/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    d=$T/aar/$name
    [ -d "$d" ] && continue                    # test/ repeats the main AARs
    unz "$f" "$d"
    dest=$T/classes; [ "$kind" = test ] && dest=$T/test-classes
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" "$dest"
    done
    rm -rf "$dest/META-INF/"*.kotlin_module.tmp 2>/dev/null || true
    [ "$kind" = test ] && continue             # test AARs: classes only
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt2-only shorthand that aapt v1 rejects ("Found tag id where item is expected")
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      # framework attrs newer than the API 29 framework-res.apk that aapt links against: declare a
      # local stand-in whose R field name is the same (android:lStar -> ColorStateListItem_android_lStar)
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr name="android:(lStar)"[[:space:]]*/>#<attr name="android_\1" format="float"/>#g' {} +
      RES_ARGS+=(-S "$d/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

# SWAP_TYPES="01 03": the committed ids put a non-attr type at 0x01 and attr at 0x03 (aapt2's numbering),
# which aapt v1 refuses ("First type is not attr!"). Link with the two type ids exchanged in public.xml,
# then exchange them back in the linked apk (tools/SwapTypeIds.java) and in aapt's R.java files.
APP_RES=src/main/res
swap_hex() { sed -i -E "s/0x7f$1([0-9a-fA-F]{4})/0xSWAP\1/g; s/0x7f$2([0-9a-fA-F]{4})/0x7f$1\1/g; s/0xSWAP([0-9a-fA-F]{4})/0x7f$2\1/g" "${@:3}"; }
if [ -n "${SWAP_TYPES:-}" ]; then
  read -r SA SB <<<"$SWAP_TYPES"
  rm -rf "$T/res-app"; cp -r src/main/res "$T/res-app"; APP_RES=$T/res-app
  swap_hex "$SA" "$SB" "$APP_RES/values/public.xml"
fi

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  --min-sdk-version 21 --target-sdk-version 35 \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/app.ap_"
set +x
if [ -n "${SWAP_TYPES:-}" ]; then
  java "$BASE/tools/SwapTypeIds.java" "$T/app.ap_" "$T/app.swapped.ap_" "$SA" "$SB"
  mv "$T/app.swapped.ap_" "$T/app.ap_"
  find "$GEN" -name R.java -exec bash -c "$(declare -f swap_hex); swap_hex $SA $SB \"\$@\"" _ {} +
  echo "android-res: type ids 0x$SA and 0x$SB exchanged back in target/app.ap_ and the generated R.java files"
fi

# "type/name 0x7f......" for every int field of an R.java (styleable indices left out)
rids() {
  sed -nE 's/.*class ([A-Za-z_0-9]+) *\{.*/T \1/p; s/.*static (final )?int ([A-Za-z_0-9]+) *= *(0x[0-9a-fA-F]+|[0-9]+) *;.*/V \2 \3/p' "$1" |
  while read -r k a b; do
    if [ "$k" = T ]; then t=$a; elif [ "$t" != styleable ]; then printf '%s/%s 0x%08x\n' "$t" "$a" "$b"; fi
  done | sort
}

# committed R.java files win: check each of their ids against aapt's, then drop aapt's copy
status=0
while IFS= read -r -d '' committed; do
  rel=${committed#src/main/java/}
  gen=$GEN/$rel
  # an R with no ids (a library package without resources) has nothing to check and no generated twin
  if [ -z "$(rids "$committed")" ]; then echo "android-res: $committed holds no ids, nothing to check"; continue; fi
  if [ ! -f "$gen" ]; then echo "android-res: no generated $rel to check $committed against" >&2; status=1; continue; fi
  bad=$(comm -23 <(rids "$committed") <(rids "$gen") || true)
  if [ -n "$bad" ]; then
    echo "android-res: $committed holds ids that aapt did not give (committed value shown):" >&2
    echo "$bad" | head -50 >&2; status=1
  else
    echo "android-res: $committed: all $(rids "$committed" | wc -l) ids match aapt's table"
  fi
  rm -f "$gen"
done < <(find src/main/java -name R.java -print0)
exit $status
