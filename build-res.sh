#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs, puts their classes on the class paths and lets Debian's aapt make R.
set -e
rm -rf lib generated-sources/r; mkdir -p lib classes test-classes generated-sources/r
S=; P=
for f in aar/*.aar aar-test/*.aar; do
  n=lib/$(basename $f .aar); unzip -qo $f -d $n
  c=classes; [ ${f%%/*} = aar ] || c=test-classes
  [ ! -f $n/classes.jar ] || unzip -qo $n/classes.jar -d $c -x 'META-INF/*'
  [ $c = classes ] && [ -d $n/res ] || continue
  find $n/res -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find $n/res -path '*/layout*/*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
  S="$S -S $n/res"; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $n/AndroidManifest.xml)
  [ $p = androidx.recyclerview ] || P=$P:$p
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $S --extra-packages ${P#:} -J generated-sources/r -F resources.ap_
