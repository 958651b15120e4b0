#!/usr/bin/env bash
# Rewrites res XML that aapt2 accepts but Debian's aapt (v1) rejects, in place, under the given res dir:
# - styleables re-declaring an android: attr with a format ("already defined"): the format is dropped;
# - <id name="x"/> in values becomes <item type="id" name="x"/>;
# - forward references "@id/x" outside values become "@+id/x".
set -euo pipefail
res="$1"
find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#(<attr name="android:[A-Za-z_]+")[[:space:]]+format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
find "$res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
