#!/usr/bin/env bash
# Build step run by Maven in the initialize phase (see pom.xml). It turns the AARs that
# maven-dependency-plugin copied into target/aar/{main,test} into:
#   target/classes, target/test-classes  their classes.jar and libs/*.jar, unpacked
#   target/generated-sources/r           R.java for the app and each library package
#   target/resources.ap_                 the compiled resources and assets Robolectric reads
# The resources are linked by Debian's aapt against Debian's framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

stamp=$T/aar/.done
if [ -f "$stamp" ] && [ -f $T/classes/androidx/appcompat/app/AppCompatActivity.class ] &&
   [ -z "$(find pom.xml build src/main/res src/main/assets src/main/AndroidManifest.xml -newer "$stamp" -print -quit)" ]; then
  exit 0
fi

unpack_classes() { # $1 = main or test, $2 = where the classes go
  mkdir -p "$2"
  for aar in $T/aar/$1/*.aar; do
    [ -e "$aar" ] || continue
    local x=$T/aar/$1-x/$(basename "$aar" .aar)
    rm -rf "$x" && mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2" -x 'META-INF/*'; fi
    done
  done
}
unpack_classes main $T/classes
unpack_classes test $T/test-classes

# Library resources, in the app's R and each library's own R. The support library's AARs are
# on the class path for Glide only; their resources would clash with AndroidX's and stay out.
res_args=(-S src/main/res)
packages=()
for x in $T/aar/main-x/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  case "$pkg" in android.support.*|android.arch.*|"") continue ;; esac
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res_args+=(-S "$x/res")
  packages+=("$pkg")
done

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets -I "$FRAMEWORK" \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F $T/resources.ap_
touch "$stamp"
