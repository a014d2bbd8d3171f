#!/usr/bin/env bash
# Called by the pom in generate-sources, after Maven copied the AARs into target/aar: puts each AAR's
# classes in target/classes (test-only AARs in target/test-aar-classes), compiles the app's and the
# libraries' resources with Debian's aapt into target/resources.ap_, and writes the libraries' R
# classes. The app keeps its own R.java, whose ids res/values/public.xml pins.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/res-libs" "$T/generated-sources/aapt" "$T/test-aar-classes"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/aapt" "$T/res-libs"

unpack_classes() { # aar folder, destination
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}

for aar in "$T"/aar/test/*.aar; do
    dir="$T/aar/x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$T/test-aar-classes"
done

packages=()
res_args=()
for aar in "$T"/aar/main/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/x/$name"
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$T/classes"
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    [ -d "$dir/res" ] || continue
    # Debian's aapt knows API 29 only: drop newer folders and write newer syntax its older way.
    res="$T/res-libs/$name"
    cp -r "$dir/res" "$res"
    find "$res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9]|[0-9]{3})' -exec rm -rf {} +
    find "$res" -name '*.xml' -exec sed -i -E \
        -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr name="android:[A-Za-z_]+") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$res")
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I "$FRAMEWORK" \
    -J "$T/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$T/resources.ap_"
rm -rf "$T/classes/META-INF" "$T/test-aar-classes/META-INF"
rm "$T/generated-sources/aapt/com/cydetro/waterbottle/R.java"
