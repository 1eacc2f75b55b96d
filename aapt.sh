# Run from target/ by the pom: unpacks the aars onto the classpath and has aapt write R.
set -e
for f in aar/*.aar; do d=${f%.aar}; mkdir -p $d; unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d classes -x 'META-INF/*'
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo $j -d classes -x 'META-INF/*'; done; done
pk=$(for m in aar/*/AndroidManifest.xml; do d=$(dirname $m); [ -d $d/res ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $m | head -1; done | sort -u | paste -sd:)
res=$(for d in aar/*/res; do printf -- '-S %s ' $d; done)
aapt package -f -m --auto-add-overlay --extra-packages $pk -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
