#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the support library's AAR classes on the class paths,
# makes R and the resource apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
alvo=$base/target
rm -rf "$alvo/aar/x" "$alvo/generated-sources/r"
mkdir -p "$alvo/aar/x" "$alvo/classes" "$alvo/test-classes/com/android/tools" "$alvo/generated-sources/r"

fontes=()
pacotes=()
for aar in "$alvo"/aar/teste/*.aar; do
    nome=$(basename "$aar" .aar)
    dir=$alvo/aar/x/$nome
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    # the app's AARs go with the app, the ones Robolectric brings only with the tests
    destino=$alvo/test-classes
    [ -f "$alvo/aar/app/$nome.aar" ] && destino=$alvo/classes
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$destino" && jar xf "$j")
    done
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
        fontes+=(-S "$dir/res")
        pacotes+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
rm -rf "$alvo/classes/META-INF" "$alvo/test-classes/META-INF"

extras=$(IFS=:; echo "${pacotes[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${fontes[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$alvo/generated-sources/r" --extra-packages "$extras" -F "$alvo/resources.ap_"

cat > "$alvo/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$alvo/resources.ap_
android_custom_package=br.com.syrenix
EOF
