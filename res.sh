#!/usr/bin/env bash
# Builds the app's resource package target/app.ap_ at the ids that R.java gives.
# Arguments: the android-all jar to link against, the androidx.test:monitor AAR.
set -euo pipefail
t=target
mkdir -p $t/npm/drawable-mdpi $t/npm/raw $t/test-classes/com/android/tools

# One stable id a field of both R classes; style names have dots where R has underscores.
awk '/static final class/ { type = $5 }
  /public static int/ { name = $4; if (type == "style") gsub("_", ".", name)
    print "com.lannorex.client:" type "/" name " = " substr($6, 1, 10) }' \
  src/main/java/com/lannorex/client/R.java src/main/java/coil3/core/R.java > $t/ids.txt

# Bundled images and fonts from npm, named as the JS bundler names them.
npm install --no-package-lock --legacy-peer-deps --ignore-scripts --no-audit --no-fund
for f in node_modules/@react-navigation/elements/lib/module/assets/* node_modules/rn-emoji-keyboard/src/assets/*/* \
    node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*; do
  tail=$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_)
  name=$(grep -oE "__node_modules_pnpm_\w*_$tail =" src/main/java/com/lannorex/client/R.java || true)
  case "$f" in *.png) dir=drawable-mdpi ;; *) dir=raw ;; esac
  [ -z "$name" ] || cp "$f" "$t/npm/$dir/${name% =}.${f##*.}"
done

aapt2 compile --dir src/main/res -o $t/res.zip
aapt2 compile --dir $t/npm -o $t/npm.zip
aapt2 link -o $t/app.ap_ -I "$1" --manifest src/main/AndroidManifest.xml --stable-ids $t/ids.txt $t/res.zip $t/npm.zip
unzip -p "$2" classes.jar > $t/monitor.jar
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lannorex.client\n' \
  "$PWD/$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
