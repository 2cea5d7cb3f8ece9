#!/usr/bin/env bash
# Android steps Maven has no plugin for here: unzip the AARs onto the class path, compile and link the
# resources with Debian's aapt2 (R classes for the app and every library), pick the sources that are in
# the build (BUILD_FILTER, from the pom) and write Robolectric's test_config.properties.
set -euo pipefail
T=${T:-target}
mkdir -p $T/aars $T/classes $T/test-classes $T/res-cache $T/res-build $T/generated-sources/r

# 1. AARs: classes onto the class path (androidx.test ones onto the test class path only), res/ kept.
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  dest=$T/classes; case "$name" in androidx.test.*) dest=$T/test-classes;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*/module-info.class' -d "$dest"
  done
  # Debian's aapt2 (Android 10) has no <macro>: put each macro's value where it is used.
  if [ -d "$dir/res" ]; then python3 build/inline-macros.py "$dir/res"; fi
  touch "$dir/.done"
done

# 2. Resources: each library's res/ compiled once, the app's every time.
libs=()
for dir in $(ls -d $T/aars/*/ | sort); do
  name=$(basename "$dir")
  case "$name" in androidx.test.*) continue;; esac
  [ -d "$dir/res" ] || continue
  zip=$T/res-cache/$name.zip
  [ -f "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
  libs+=(-R "$zip")
done
framework=$T/res-cache/framework.apk
[ -f "$framework" ] || python3 build/arsc-densify.py "$ANDROID_ALL" "$framework"
rm -f $T/res-build/app.zip
aapt2 compile --dir src/main/res -o $T/res-build/app.zip
packages=$(for m in $T/aars/*/AndroidManifest.xml; do
  case "$m" in */androidx.test.*) continue;; esac
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"
done | sort -u | tr '\n' ':')
target_sdk=$(sed -n 's/.*android:targetSdkVersion="\([0-9]*\)".*/\1/p' src/main/AndroidManifest.xml)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --min-sdk-version 21 \
  --target-sdk-version "${target_sdk:-34}" --auto-add-overlay "${libs[@]}" -R $T/res-build/app.zip \
  --java $T/generated-sources/r --custom-package com.quadalor.queue \
  --extra-packages "${packages}com.salesforce.android.smi.ui:com.oreilly.base_ui" \
  -o $T/res-build/resources.ap_

# 3. The sources in the build.
mkdir -p $T/src-main
printf '%s\n' "$BUILD_FILTER" | sed 's/^[[:space:]]*//;/^$/d' > $T/build-filter.txt
rsync -a --delete --delete-excluded --prune-empty-dirs --filter="merge $T/build-filter.txt" src/main/java/ $T/src-main/

# The first javac pass sees a placeholder of the Dagger component; the Dagger pass then writes the real one.
rm -rf $T/dagger-placeholder; mkdir -p $T/dagger-placeholder
[ -f $T/src-main/oreilly/queue/QueueApplication_HiltComponents.java ] && cp -r build/dagger-placeholder/. $T/dagger-placeholder/

# The native "secrets" library: a stand-in (stubs/native) that tests and the start command load.
javac_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
if [ stubs/native/secrets.c -nt $T/native/libsecrets.so ]; then
  gcc -shared -fPIC -I"$javac_home/include" -I"$javac_home/include/linux" stubs/native/secrets.c -o $T/native/libsecrets.so
fi

# 4. Robolectric reads the linked resources and the manifest from here.
root=$(pwd)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$(cd $T && pwd)/res-build/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.quadalor.queue
EOF
