#!/usr/bin/env bash
# Compiles the whole of src/main/java once and prints the errors grouped by file: Kotlin's for all files, javac's only
# once Kotlin passes. Usage: build/compile-all.sh [errors shown per file]   (log in target/compile-all.log)
cd "$(dirname "$0")/.."
mvn -q compile -Dbuildset=all > target/compile-all.log 2>&1
python3 build/errors.py target/compile-all.log "${1:-5}"
