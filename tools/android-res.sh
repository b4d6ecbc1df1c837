#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project dir, after
# maven-dependency-plugin copied every AAR to target/aar/<scope>/. It
#  1. unpacks each AAR: classes.jar + libs/*.jar -> target/classes (compile/runtime AARs)
#     or target/test-classes (test-scope AARs, e.g. androidx.test:monitor from Robolectric);
#  2. runs Debian's aapt over src/main/res + all AAR res/ folders, writing
#     target/generated-sources/r/**/R.java (app package + extra packages + the package of every
#     AAR with a non-empty R.txt, minus excluded packages; all with the same ids) and the
#     resource apk target/resources.ap_ that Robolectric loads (test_config.properties).
# Args: $1 extra R packages (colon separated), $2 packages to leave out (colon separated), $3 build dir
set -euo pipefail
EXTRA="${1:-}"; EXCLUDE="${2:-}"
FRAMEWORK_RES="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
T="${3:-target}"
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] \
  || { echo "aapt or $FRAMEWORK_RES missing: run tools/install-android-tools.sh" >&2; exit 1; }

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
res_args=(); pkgs=()
for scope in compile runtime test; do
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt (v1) does not know AAPT2's <id name="x"/> shorthand
      find "$d/res" -path '*/values*' -name '*.xml' \
        -exec sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' {} +
      res_args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

# Debian's framework-res.apk is API 29; androidx.core >= 1.7 uses android:lStar (API 31).
# Supply it (with its real id) from a one-attribute "android" package built here.
fw="$T/aar-x/framework-extra"; mkdir -p "$fw/res/values"
echo '<manifest package="android"/>' > "$fw/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$fw/res/values/attrs.xml"
aapt package -f -x -M "$fw/AndroidManifest.xml" -S "$fw/res" -F "$fw/framework-extra.apk"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
extra=$(printf '%s\n' ${EXTRA//:/ } "${pkgs[@]}" | grep -v -x -F -e "$app_pkg" ${EXCLUDE:+$(printf -- '-e %s ' ${EXCLUDE//:/ })} | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -I "$fw/framework-extra.apk" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_" \
  2> >(grep -v -e 'ResTable_typeSpec entry count inconsistent' -e 'is beyond type entryCount' >&2)
