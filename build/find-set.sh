#!/usr/bin/env bash
# Finds the largest set of src/main/java that compiles: compiles, leaves out each file with errors (its first error is
# the reason), and again, until the rest compiles. Writes the list to target/find-set.txt (the form of build/excluded.txt).
# Usage: build/find-set.sh [starting list]   (default: nothing left out)
cd "$(dirname "$0")/.."
list=target/find-set.txt
mkdir -p target
{ echo '# Files of src/main/java that are not in the build yet: path | reason'; [ -n "$1" ] && grep -v '^#' "$1"; } > $list
for i in $(seq 1 30); do
  rm -rf target/classes
  if mvn -q compile -Dbuildset="$PWD/$list" > target/find-set.log 2>&1; then echo "compiles ($i rounds)"; exit 0; fi
  new=$(python3 build/errors.py target/find-set.log 1 | awk '/^[^ ]/ {f=$1} /^    / && f {sub(/^    [0-9]+:[0-9]+ /, ""); print f " | " substr($0, 1, 150); f=""}')
  [ -z "$new" ] && { echo "failed without compiler errors: see target/find-set.log"; exit 1; }
  echo "$new" >> $list
  echo "round $i: $(echo "$new" | wc -l) more files left out"
done
