#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: the build set, the AARs' classes and resources, aapt's R classes.
#   $1 = build: src/main/java less the files listed in build/excluded.txt;  all: the whole tree;
#        any other value: the path of a list in the form of build/excluded.txt (build/find-set.sh).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
# javac's incremental helper would delete, before compiling, the classes that it made last time, even those that
# Kotlin makes now (a Java file of a pair that left the build): it keeps no list between builds
rm -rf $T/maven-status
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools

# 1. the build set
if [ "${1:-build}" = all ]; then : > $T/excluded.rsync
else list=build/excluded.txt; [ "${1:-build}" = build ] || list=$1
  { grep -v '^#' "$list" || true; } | awk -F' [|] ' 'NF {print "/" $1}' > $T/excluded.rsync; fi
rsync -a --delete --delete-excluded --exclude-from=$T/excluded.rsync src/main/java/ $T/build-src/

# 2. AARs: classes onto the class path, res folders and packages for aapt
res_args=() pkgs=com.melvero.mca.go.send2tv
# the AARs' classes are unpacked again whenever the set of AARs changes
[ "$(ls $T/aars)" = "$(cat $T/classes/.aars 2>/dev/null)" ] || rm -f $T/classes/.aars
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    [ -d "$d/res" ] && python3 build/fix-aar-res.py "$d/res"
  fi
  if [ ! -f $T/classes/.aars ]; then
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    # Kotlin finds the top-level functions of a library (Koin's viewModel, androidContext, ...) through its .kotlin_module
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done

ls $T/aars > $T/classes/.aars

# 3. R classes and the packaged resources that Robolectric loads
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$pkgs" -I $FRAMEWORK -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=ar.onvideo
PROPS

# 4. data binding's root mapper, which the data-binding compiler writes for the app: it joins the app's own mappers
mappers=$(cd $T/build-src && find . -name DataBinderMapperImpl.java | sed 's|^\./||; s|\.java$||; s|/|.|g; s|.*|    addMapper(new &());|')
mkdir -p $T/generated-sources/r/androidx/databinding
cat > $T/generated-sources/r/androidx/databinding/DataBinderMapperImpl.java <<JAVA
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
$mappers
  }
}
JAVA
