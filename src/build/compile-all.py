#!/usr/bin/env python3
"""The build's switch for planning: compiles every file and writes the errors per file.

  python3 src/build/compile-all.py [--build-dir DIR] [--update]

Kotlin compiles first and javac only after it, so one compile shows only the first wall of errors.
This runs `mvn compile` over src/main/java less a trial list, adds each file that has errors to the
list and repeats until the rest compiles. It writes DIR/compile-errors.txt (each failing file with
the errors that put it on the list) and DIR/not-yet-built.txt; --update copies that list to
src/build/not-yet-built.txt.
"""
import argparse, collections, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
ap = argparse.ArgumentParser()
ap.add_argument("--build-dir", default=os.path.join(ROOT, "target"))
ap.add_argument("--update", action="store_true")
ap.add_argument("--resume", action="store_true", help="start from the last trial list")
a = ap.parse_args()
T = os.path.abspath(a.build_dir)
SRC = os.path.join(ROOT, "src", "main", "java")
KT = re.compile(r"\[ERROR\] (?:file://)?(\S+?\.kt): \((\d+), \d+\) (.*)")
JAVA = re.compile(r"\[ERROR\] (\S+?\.java):\[(\d+),\d+\] (.*)")
SUPER = re.compile(r"^\s+class ([\w.]+), unresolved supertypes")

def declaring_file(fq):
    parts = fq.split(".")
    for i in range(len(parts) - 1, 0, -1):     # outer class of a nested one
        pkg, cls = parts[:i], parts[i]
        for root, _, files in os.walk(os.path.join(T, "src-built", *pkg)):
            for f in files:
                if f.endswith(".kt"):
                    p = os.path.join(root, f)
                    txt = open(p, encoding="utf-8", errors="replace").read()
                    if re.search(r"^package\s+%s\s*$" % re.escape(".".join(pkg)), txt, re.M) and \
                       re.search(r"\b(class|interface|object)\s+%s\b" % re.escape(cls), txt):
                        return os.path.relpath(p, os.path.join(T, "src-built"))
            break
    return None

listed, errors = [], collections.OrderedDict()
trial = os.path.join(T, "not-yet-built.txt")
os.makedirs(T, exist_ok=True)
if a.resume and os.path.exists(trial):
    listed = [l.strip() for l in open(trial) if l.strip()]
for rnd in range(1, 60):
    open(trial, "w").write("".join(f + "\n" for f in sorted(listed)))
    out = subprocess.run(["mvn", "-B", "-q", "compile", "-Dbuild.dir=" + T, "-Dnyb.list=" + trial],
                         cwd=ROOT, capture_output=True, text=True).stdout
    found = collections.defaultdict(list)
    base = os.path.join(T, "src-built") + os.sep
    for line in out.splitlines():
        m = KT.search(line) or JAVA.search(line)
        if m and m.group(1).startswith(base):
            found[m.group(1)[len(base):]].append(f"{m.group(2)}: {m.group(3)}")
        m = SUPER.match(line)
        if m:
            f = declaring_file(m.group(1))
            if f:
                found[f].append("unresolved supertypes of " + m.group(1))
    found = {f: e for f, e in found.items() if os.path.exists(os.path.join(SRC, f))}
    print(f"round {rnd}: {len(found)} files with errors, {len(listed)} listed", flush=True)
    if not found:
        if "BUILD FAILURE" in out or "[ERROR]" in out:
            sys.stderr.write(out[-5000:]); sys.exit("compile fails outside src/main/java")
        break
    for f, e in found.items():
        errors[f] = e
        listed.append(f)
with open(os.path.join(T, "compile-errors.txt"), "w") as w:
    for f in sorted(errors):
        w.write(f + "\n" + "".join("    " + e + "\n" for e in errors[f][:40]))
open(trial, "w").write("".join(f + "\n" for f in sorted(listed)))
if a.update:
    open(os.path.join(ROOT, "src", "build", "not-yet-built.txt"), "w").write(
        "# first-commit files that don't compile yet (paths under src/main/java); written by\n"
        "# src/build/compile-all.py --update; see target/compile-errors.txt for what stops each\n"
        + "".join(f + "\n" for f in sorted(listed)))
print(f"{len(listed)} files don't compile; errors in {T}/compile-errors.txt")
