#!/bin/bash
# Lays out the sources the build compiles (run by maven-antrun-plugin in generate-sources):
#   target/src-built  = src/main/java less the files named in the list (src/build/not-yet-built.txt),
#                       plus every stand-in folder under stubs/ but stubs/server (listed paths are
#                       left out of both)
#   target/src-server = stubs/server (the backend stand-in, on the test class path)
# usage: prepare-sources.sh BASEDIR TARGETDIR LIST   (LIST=none compiles every file)
set -euo pipefail
B=$1; T=$2; L=$3
rm -rf "$T/src-built" "$T/src-server"; mkdir -p "$T/src-server"
cp -a "$B/src/main/java" "$T/src-built"
for s in "$B"/stubs/*/; do
  [ -d "$s" ] || continue
  if [ "$(basename "$s")" = server ]; then cp -a "$s." "$T/src-server/"; else cp -a "$s." "$T/src-built/"; fi
done
find "$T/src-built" "$T/src-server" -name README.md -delete
n=0
if [ "$L" != none ] && [ -f "$L" ]; then
  while read -r f; do
    [[ -z "$f" || "$f" == \#* ]] && continue
    rm -f "$T/src-built/$f"; n=$((n+1))
  done < "$L"
fi

echo "prepare-sources: $n files left out"
