#!/bin/sh
# Builds the Android resources for Maven (run at generate-sources by pom.xml): unpacks the AARs
# that maven-dependency-plugin copied to target/aar, compiles their res and src/main/res with
# Debian's aapt2, and links them into target/resources.ap_ (read by Robolectric) and the R classes
# (target/generated-sources/r, compiled with the app).
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-unpacked $T/flat $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/flat $T/classes $T/generated-sources/r
PACKAGES=""
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d $T/classes
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    PACKAGES="$PACKAGES${PACKAGES:+:}$pkg"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # The framework-res here is API 29, which has no android:lStar (API 31).
        find "$dir/res" -name '*.xml' -exec sed -i '/android:lStar/d' {} +
        aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
    fi
done
aapt2 compile --dir src/main/res -o $T/app-res.zip
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    -o $T/resources.ap_ --java $T/generated-sources/r --extra-packages "$PACKAGES" \
    $T/flat/*.zip $T/app-res.zip
