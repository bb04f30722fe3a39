#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) from ${basedir}, after maven-dependency-plugin:copy-dependencies
# has copied every resolved AAR to target/aars/.
#  1. unzip each AAR and its classes.jar into target/classes (on the compile and test classpath)
#  2. build the dictionary database from src/main/sql with sqlite3 into the assets that aapt packs
#  3. aapt v1: R.java for the app and each AAR package, and target/resources.ap_ with the assets
#  4. write the com/android/tools/test_config.properties that Robolectric reads
set -euo pipefail
T=target
rm -rf $T/aar $T/assets $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(); P=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"; rm "$aar"   # rm: no stale versions next time
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then  # aapt2-only syntax that aapt v1 rejects: <id/>, format= on android: attrs, forward @id refs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")
  fi
  P+=($(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
cp -r src/main/assets $T/assets
sqlite3 $T/assets/dictionary.db < src/main/sql/dictionary.sql
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.translate.dictionary.englishtokhmertranslator
EOP
