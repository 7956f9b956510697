#!/usr/bin/env bash
# The Android part of the Maven build (generate-sources): unpacks the AndroidX and Material AARs
# that maven-dependency-plugin copied to target/aars, merges their classes into one folder for the
# class paths, links the app's resources with theirs through Debian's aapt (which also writes each
# library's R), and tells Robolectric where the linked resources and the manifest are.
set -euo pipefail
target=${1:-target}
here=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
work=$aars/x
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$work" "$aars/classes" "$target/generated-sources/aapt"
mkdir -p "$aars/classes" "$target/generated-sources/aapt"

packages=()
res_dirs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$aars/classes" && unzip -q -o "$jar")
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -d "$dir/res" ] || continue
  # aapt (v1) reads neither API 31+ resource folders nor what newer AARs use: rewrite it first.
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  python3 "$here/scripts/aar_res.py" "$dir/res"
  packages+=("$pkg")
  res_dirs+=(-S "$dir/res")
done

manifest=$here/src/main/AndroidManifest.xml
# framework-res.apk is API 29: the two manifest attributes of later APIs are left out of what aapt reads
# (Robolectric reads the manifest itself).
mkdir -p "$target/aapt"
grep -v 'android:dataExtractionRules\|android:foregroundServiceType' "$manifest" > "$target/aapt/AndroidManifest.xml"
app_res=()
[ -d "$here/src/main/res" ] && app_res=(-S "$here/src/main/res")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/aapt" -M "$target/aapt/AndroidManifest.xml" "${app_res[@]}" "${res_dirs[@]}" \
  --custom-package com.teltavel.app --extra-packages "$extra" \
  -I "$framework" -F "$target/resources.ap_"
python3 "$here/scripts/aar_res.py" --lstar "$target/generated-sources/aapt"
# The app's own R.java is committed.
rm -f "$target/generated-sources/aapt/com/teltavel/app/R.java"

props=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")" "$target/assets"
cat > "$props" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_merged_assets=$target/assets
android_custom_package=com.teltavel.app
EOF

# TLS for the backend stand-in (stubs/): its key for app.pos.example, a trust store with its
# certificate, and a hosts file putting the name on loopback; surefire's argLine names all three.
stub=$target/backend-stub
if [ ! -f "$stub/trust.p12" ]; then
  mkdir -p "$stub"
  keytool -genkeypair -noprompt -keystore "$stub/server.p12" -storetype PKCS12 -storepass stubpass -alias backend \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=app.pos.example -ext SAN=dns:app.pos.example 2>/dev/null
  keytool -exportcert -keystore "$stub/server.p12" -storepass stubpass -alias backend -file "$stub/backend.crt" 2>/dev/null
  keytool -importcert -noprompt -keystore "$stub/trust.p12" -storetype PKCS12 -storepass stubpass -alias backend \
    -file "$stub/backend.crt" 2>/dev/null
fi
printf '127.0.0.1 localhost app.pos.example\n' > "$stub/hosts"
