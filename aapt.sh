#!/bin/bash
# Android resources and AARs for a plain Maven build. Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied the AAR dependencies to target/aar (compile/runtime scope)
# and target/aar-test (test scope only). It
#  1. unpacks every AAR and puts its classes.jar contents into target/classes (test AARs: target/test-classes),
#     since Maven puts no AAR on a class path;
#  2. runs Debian's aapt over the app's res + every AAR's res: R.java for the app package and, via
#     --extra-packages, for this project's library packages and every AAR package that has resources;
#     plus the resource apk target/resources.ap_ (compiled manifest, resources.arsc, res files, assets);
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where those are.
set -euo pipefail
cd "$(dirname "$0")"                       # the project's base directory
T=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res (API 29)
APP_PACKAGE=com.eb.sixdemon
LIB_PACKAGES=com.eb.baselibrary               # the base library's own R (one resource tree)

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res=() packages=("$LIB_PACKAGES")
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar-x/$(basename "$aar" .aar)"
    unzip -qq -o "$aar" -d "$dir"
    case "$aar" in */aar-test/*) classes="$T/test-classes" ;; *) classes="$T/classes" ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' -d "$classes"; fi
    [ "$classes" = "$T/classes" ] || continue          # test AARs: classes only
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then  # an empty R.txt: the library uses no R class
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

# -S order is priority (first wins): the app's res, then the AARs'.
# --auto-add-overlay: resources that exist only in a later -S directory are added, not rejected.
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I "$FRAMEWORK" \
    -S src/main/res "${res[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/r" \
    -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
