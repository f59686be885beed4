#!/usr/bin/env bash
# Build step of pom.xml (generate-sources): stages the app's sources without the pom's exclude list,
# puts each AAR's classes on the class path and makes R and the resource apk with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PACKAGE=com.lorbevio.brise
# R is imported under these packages too; aapt writes the same R into each.
R_ALIASES="res:resources:uires:views:video:adres:customizedui:app.weathervideo"

rm -rf "$T/src" && mkdir -p "$T/src" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
cp -r src/main/java/. "$T/src/"
for f in ${APP_EXCLUDES:-}; do rm -f "$T/src/$f"; done

res_args=() packages=""
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 and its framework know API 29: drop newer qualifiers; forward @id references get declared.
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      # aapt v1 knows no <macro>: each @macro/x reference gets the macro's value.
      macros=$(sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s@\\@macro/\1\\([^a-z0-9_]\\)@\2\\1@g#p' "$dir"/res/values*/*.xml 2>/dev/null || true)
      if [ -n "$macros" ]; then
        grep -rl '@macro/' "$dir/res" | xargs sed -i -e "$macros" -e '/<macro name=/d'
      fi
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$R_ALIASES$packages" -F "$T/resources.ap_"

abs=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$abs/$T/resources.ap_
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
