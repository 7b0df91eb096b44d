#!/usr/bin/env python3
"""The build's switch for planning: compiles every file and writes the errors per file.

  python3 src/build/compile-all.py [--build-dir DIR] [--update] [--resume]

Kotlin compiles first and javac only after it, so one compile shows only the first wall of errors.
This runs `mvn compile` over src/main/java (and stubs/) less a trial list, adds each file that has
errors to the list and repeats until the rest compiles. It writes DIR/compile-errors.txt (each
failing file with the errors that put it on the list) and DIR/not-yet-built.txt; --update writes
the first-commit files among them to src/build/not-yet-built.txt. Files added since the first
commit that fail are printed, and make it exit 1: they must compile or stay out of the tree.
"""
import argparse, collections, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
ap = argparse.ArgumentParser()
ap.add_argument("--build-dir", default=os.path.join(ROOT, "target"))
ap.add_argument("--update", action="store_true")
ap.add_argument("--resume", action="store_true", help="start from the last trial list")
a = ap.parse_args()
T = os.path.abspath(a.build_dir)
BUILT = os.path.join(T, "src-built")
KT = re.compile(r"\[ERROR\] (?:file://)?(\S+?\.kt): \((\d+), \d+\) (.*)")
JAVA = re.compile(r"\[ERROR\] (\S+?\.java):\[(\d+),\d+\] (.*)")
SUPER = re.compile(r"^\s+class ([\w.]+), unresolved supertypes")

def git(*args):
    return subprocess.run(["git", *args], cwd=ROOT, capture_output=True, text=True).stdout

FIRST = git("rev-list", "--max-parents=0", "HEAD").split()[-1]
FIRST_FILES = {p[len("src/main/java/"):] for p in git("ls-tree", "-r", "--name-only", FIRST, "src/main/java/").split()}

def declaring_file(fq):
    parts = fq.split(".")
    for i in range(len(parts) - 1, 0, -1):     # outer class of a nested one
        pkg, cls = parts[:i], parts[i]
        d = os.path.join(BUILT, *pkg)
        for f in sorted(os.listdir(d)) if os.path.isdir(d) else []:
            if f.endswith(".kt"):
                txt = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
                if re.search(r"^package\s+%s\s*$" % re.escape(".".join(pkg)), txt, re.M) and \
                   re.search(r"\b(class|interface|object)\s+%s\b" % re.escape(cls), txt):
                    return os.path.join(*pkg, f)
    return None

trial = os.path.join(T, "not-yet-built.txt")
os.makedirs(T, exist_ok=True)
listed, errors = [], collections.OrderedDict()
if a.resume and os.path.exists(trial):
    listed = [l.strip() for l in open(trial) if l.strip()]
for rnd in range(1, 60):
    open(trial, "w").write("".join(f + "\n" for f in sorted(listed)))
    for d in ("classes", "kotlin-classes"):          # a clean compile each round: no stale classes
        subprocess.run(["rm", "-rf", os.path.join(T, d), os.path.join(T, "aar-classes.stamp")])
    out = subprocess.run(["mvn", "-B", "-q", "compile", "-Dbuild.dir=" + T, "-Dnyb.list=" + trial],
                         cwd=ROOT, capture_output=True, text=True).stdout
    found = collections.defaultdict(list)
    for line in out.splitlines():
        m = KT.search(line) or JAVA.search(line)
        if m and m.group(1).startswith(BUILT + os.sep):
            found[os.path.relpath(m.group(1), BUILT)].append(f"{m.group(2)}: {m.group(3)}")
        m = SUPER.match(line)
        if m and declaring_file(m.group(1)):
            found[declaring_file(m.group(1))].append("unresolved supertypes of " + m.group(1))
    print(f"round {rnd}: {len(found)} files with errors, {len(listed)} listed", flush=True)
    if not found:
        if "BUILD FAILURE" in out or "[ERROR]" in out:
            sys.stderr.write(out[-5000:]); sys.exit("compile fails, naming no file")
        break
    for f, e in found.items():
        errors[f] = e
        listed.append(f)
with open(os.path.join(T, "compile-errors.txt"), "w") as w:
    for f in sorted(errors):
        w.write(f + "\n" + "".join("    " + e + "\n" for e in errors[f][:40]))
nyb = sorted(f for f in listed if f in FIRST_FILES)
new = sorted(f for f in listed if f not in FIRST_FILES)
if a.update:
    open(os.path.join(ROOT, "src", "build", "not-yet-built.txt"), "w").write(
        "# first-commit files that don't compile yet (paths under src/main/java); written by\n"
        "# src/build/compile-all.py --update; target/compile-errors.txt tells what stops each\n"
        + "".join(f + "\n" for f in nyb))
print(f"{len(nyb)} first-commit files don't compile; errors in {T}/compile-errors.txt")
if new:
    print("files added since the first commit that don't compile:\n  " + "\n  ".join(new))
    sys.exit(1)
