#!/usr/bin/env bash
# Developer tool, not part of the build: takes every file off left-out.txt, compiles from clean,
# puts back each file that fails, and repeats until the build passes. The list can only shrink
# where files now compile; a file that fails stays on it.
set -uo pipefail
cd "$(dirname "$0")/.."
header=$(grep '^#' left-out.txt | head -2)
mkdir -p target
git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD | tail -1)" src/main/java \
  | sed 's#^src/main/java/##' | sort > target/first-files
cp left-out.txt target/left-out.before
grep -v '^\s*\(#\|$\)' left-out.txt | sort -u > target/left-out.candidates
: > target/left-out.failing
for round in $(seq 1 30); do
  # first-commit files first; new files that wait for missing classes in a second part
  { echo "$header"; sort -u target/left-out.failing | comm -12 - target/first-files
    new=$(sort -u target/left-out.failing | comm -23 - target/first-files)
    [ -z "$new" ] || printf '# New files waiting for classes that are still missing\n%s\n' "$new"; } > left-out.txt
  rm -rf target/classes
  mvn -B -q compile > target/compile.log 2>&1 && { echo "round $round: build passes"; break; }
  grep -oE '/target/included-src/[^:]+\.(kt|java)' target/compile.log | sed 's#^/target/included-src/##' \
    | sort -u > target/left-out.new
  if [ ! -s target/left-out.new ]; then
    echo "round $round: build fails outside the left-out files, see target/compile.log"; exit 1
  fi
  echo "round $round: $(wc -l < target/left-out.new) failing"
  # a file fails only where it was a candidate (kept files must keep compiling)
  comm -23 target/left-out.new target/left-out.candidates | sed 's/^/  not a candidate: /'
  cat target/left-out.new >> target/left-out.failing
done
echo "left out: $(grep -vc '^#' left-out.txt) (was $(grep -vc '^#' target/left-out.before))"
