#!/bin/sh
# Puts the classes of the AARs that Maven copied to target/aars on the class path (target/classes,
# or target/test-classes for test-scoped ones) and links the app's resources with theirs into
# target/resources.ap_ (Debian's aapt v1), with the R classes of the libraries. The app's own R.java
# stays the one in src/main/java.
set -e
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
rm -rf target/aar "$gen"
mkdir -p target/aar "$gen" target/classes target/test-classes
res=""
packages=""
for aar in target/aars/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    out=target/classes
    [ "$scope" = test ] && out=target/test-classes
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ "$scope" = test ] && continue
    if [ -d "$dir/res" ]; then
        # aapt v1 does not know aapt2's <id name=".."/>
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        res="$res -S $dir/res"
    fi
    if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ -m -J "$gen" \
    --extra-packages "${packages#:}"
rm "$gen"/com/dortedor/chatbotgpt3/personalAssistant/R.java
