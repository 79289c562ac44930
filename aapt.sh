#!/usr/bin/env bash
# Unpacks the support library's AARs into the class path and makes R.java and the resource apk with aapt.
set -e
cd target
res=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" classes r
    (cd "$dir" && jar xf ../$(basename "$aar"))
    [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.compat -J r -F app.apk
