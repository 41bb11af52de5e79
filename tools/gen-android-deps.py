#!/usr/bin/env python3
"""Resolve the AndroidX / Google-Android dependency graph the way Gradle would (from the
Gradle module metadata, *.module, that those libraries publish) and write it into pom.xml as a
flat list of direct <dependency> entries with exact versions, the right <type> (aar or jar) and a
*:* exclusion each, so that Maven never walks their Gradle-centric POMs (version ranges such as
[2.8.3] that the registry's partial maven-metadata.xml cannot satisfy, inter-AAR references
written without <type>aar</type>, KMP "root" modules, API dependencies published with runtime
scope ...).

Libraries outside that world (Kotlin stdlib, kotlinx-coroutines, Guava, ...) are emitted as plain
dependencies (no exclusions): Maven resolves their own closures natively.

Usage:  python3 tools/gen-android-deps.py [android-deps.txt] [pom.xml]

android-deps.txt lines:
    compile <group:artifact:version>     root of the main graph
    test    <group:artifact:version>     root of the test graph (test scope unless also compile)
    pin     <group:artifact:version>     minimum version of that module if it is in the graph (like a
                                         Gradle constraint): to step over versions the registry lacks
    skip    <group:artifact|group:*>     leaf managed by hand in the pom: not emitted
    android <group prefix|group:artifact> flatten these too (AndroidX, com.google.android.*,
                                         accompanist and every module that is an AAR always are)
The block between the markers <!-- BEGIN android-deps --> and <!-- END android-deps --> in pom.xml
is replaced. Files are fetched through Maven (mvn dependency:resolve on a scratch pom), so the
usual local repository (~/.m2/repository) is used as cache.
"""
import hashlib
import json
import os
import re
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET

ANDROID_PREFIXES = ["androidx.", "com.google.android.", "com.google.accompanist"]
EXCL_KEY = lambda g, a: f"{g}:{a}"


# ---------------------------------------------------------------- versions (Gradle-like order)
QUAL = {"dev": 0, "alpha": 1, "a": 1, "beta": 2, "b": 2, "milestone": 3, "m": 3, "rc": 4, "cr": 4,
        "snapshot": 5, "final": 7, "ga": 7, "release": 7, "sp": 8}


def vkey(v):
    key = []
    for p in re.split(r"[.\-_+]", v):
        if p.isdigit():
            key.append((3, int(p), ""))
        else:
            m = re.match(r"([A-Za-z]*)(\d*)$", p)
            if m:
                key.append((1, QUAL.get(m.group(1).lower(), 6), int(m.group(2) or 0)))
            else:
                key.append((1, 6, 0))
    key.append((2, 0, 0))
    return key


def vmax(a, b):
    if a is None:
        return b
    if b is None:
        return a
    return a if vkey(a) >= vkey(b) else b


def pick_version(spec):
    """version object of a .module dependency, or a POM version string -> one exact version"""
    if isinstance(spec, dict):
        s = spec.get("strictly") or spec.get("requires") or spec.get("prefers")
    else:
        s = spec
    if not s:
        return None
    s = s.strip()
    m = re.match(r"^[\[(]\s*([^,\])]*)\s*(,.*)?[\])]$", s)
    if m:  # range: exact [x] or lower bound of [x,y)
        return m.group(1).strip() or None
    return s


# ---------------------------------------------------------------- fetching through Maven
class Repo:
    def __init__(self):
        self.local = os.path.expanduser("~/.m2/repository")
        try:
            out = subprocess.run(["mvn", "-B", "-q", "help:evaluate", "-Dexpression=settings.localRepository",
                                  "-DforceStdout"], capture_output=True, text=True, cwd=tempfile.gettempdir()).stdout.strip()
            if out and os.path.isdir(out):
                self.local = out
        except OSError:
            pass
        self.missing = set()

    def path(self, g, a, v, ext, cls=None):
        name = f"{a}-{v}" + (f"-{cls}" if cls else "") + f".{ext}"
        return os.path.join(self.local, *g.split("."), a, v, name)

    def fetch(self, items):
        """items: set of (g, a, v, ext); downloads what is absent; unknown ones go to self.missing"""
        todo = [i for i in items if i not in self.missing and not os.path.exists(self.path(*i))]
        while todo:
            deps = "".join(
                f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                f"<type>{e}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                f"</exclusion></exclusions></dependency>" for g, a, v, e in todo)
            d = tempfile.mkdtemp(prefix="gen-android-deps-")
            with open(os.path.join(d, "pom.xml"), "w") as f:
                f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                        '<groupId>tmp</groupId><artifactId>tmp</artifactId><version>0</version>'
                        f'<dependencies>{deps}</dependencies></project>')
            r = subprocess.run(["mvn", "-B", "-q", "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve"],
                               cwd=d, capture_output=True, text=True)
            still = [i for i in todo if not os.path.exists(self.path(*i))]
            if not still:
                return
            text = r.stdout + r.stderr
            bad = [i for i in still if f"{i[0]}:{i[1]}:{i[3]}:{i[2]}" in text]
            if not bad:  # nothing identifiable: give up on all of them
                bad = still
            self.missing.update(bad)
            todo = [i for i in still if i not in bad]

    def served_versions(self, g, a):
        """versions listed by the registry's maven-metadata.xml (partial on this registry)"""
        d = os.path.join(self.local, *g.split("."), a)
        subprocess.run(["mvn", "-B", "-q", "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get",
                        f"-Dartifact={g}:{a}:RELEASE:pom", "-Dtransitive=false"],
                       capture_output=True, text=True, cwd=tempfile.gettempdir())
        vs = set()
        for f in os.listdir(d) if os.path.isdir(d) else []:
            if f.startswith("maven-metadata") and f.endswith(".xml"):
                vs |= set(re.findall(r"<version>([^<]+)</version>", open(os.path.join(d, f)).read()))
        return sorted(vs, key=vkey)

    def module(self, g, a, v):
        p = self.path(g, a, v, "module")
        if os.path.exists(p):
            with open(p) as f:
                return json.load(f)
        return None

    def pom(self, g, a, v):
        p = self.path(g, a, v, "pom")
        if os.path.exists(p):
            return ET.parse(p).getroot()
        return None


# ---------------------------------------------------------------- metadata -> node description
def pick_variant(mod):
    best, best_score = None, None
    for var in mod.get("variants", []):
        at = var.get("attributes", {})
        if at.get("org.gradle.category", "library") != "library":
            continue
        if at.get("org.gradle.usage") not in ("java-runtime",):
            continue
        pt = at.get("org.jetbrains.kotlin.platform.type")
        env = at.get("org.gradle.jvm.environment")
        bt = at.get("com.android.build.api.attributes.BuildTypeAttr")
        if pt not in (None, "androidJvm", "jvm") or env not in (None, "android", "standard-jvm"):
            continue
        if bt not in (None, "release"):
            continue
        score = {"androidJvm": 4, "jvm": 2, None: 1}[pt] + {"android": 2, None: 1, "standard-jvm": 0}[env]
        if best is None or score > best_score:
            best, best_score = var, score
    return best


class Node:
    """what one g:a:v means: redirect (KMP root), or an artifact with dependencies"""

    def __init__(self):
        self.redirect = None        # (g, a, v)
        self.ext, self.cls = None, None
        self.deps = []              # (g, a, v, excludes frozenset)
        self.constraints = []       # (g, a, v)
        self.platforms = []         # (g, a, v)  Gradle platform()/BOM dependencies
        self.warnings = []          # shown if the node is flattened


def describe(repo, g, a, v):
    n = Node()
    mod = repo.module(g, a, v)
    if mod is not None:
        var = pick_variant(mod)
        if var is None:
            n.warnings.append(f"{g}:{a}:{v}.module has no Android/JVM runtime variant: skipped")
            return n
        if "available-at" in var:
            t = var["available-at"]
            n.redirect = (t["group"], t["module"], t["version"])
            return n
        files = var.get("files", [])
        if files:
            url = files[0]["url"]
            base, ext = url.rsplit(".", 1)
            n.ext = ext
            stem = f"{a}-{v}"
            n.cls = base[len(stem) + 1:] if base.startswith(stem + "-") else None
        for d in var.get("dependencies", []):
            dv = pick_version(d.get("version", {}))
            if dv is None:
                continue
            if d.get("attributes", {}).get("org.gradle.category") in ("platform", "enforced-platform"):
                n.platforms.append((d["group"], d["module"], dv))
                continue
            ex = frozenset(EXCL_KEY(e.get("group", "*"), e.get("module", "*")) for e in d.get("excludes", []))
            n.deps.append((d["group"], d["module"], dv, ex))
        for c in var.get("dependencyConstraints", []):
            cv = pick_version(c.get("version", {}))
            if cv:
                n.constraints.append((c["group"], c["module"], cv))
        return n
    pom = repo.pom(g, a, v)
    if pom is None:
        return None  # not served (maybe only at an intermediate round of the fixpoint)
    ns = {"m": "http://maven.apache.org/POM/4.0.0"}

    def child(el, tag):
        c = el.find(f"m:{tag}", ns)
        return c if c is not None else el.find(tag)

    def q(el, tag):
        c = child(el, tag)
        return (c.text or "").strip() if c is not None else ""

    props = {"project.version": v, "version": v, "pom.version": v, "project.groupId": g,
             "project.artifactId": a}
    parent = child(pom, "parent")
    if parent is not None:
        props["project.parent.version"] = q(parent, "version")
    pe = child(pom, "properties")
    for e in list(pe) if pe is not None else []:
        props[e.tag.split("}")[-1]] = (e.text or "").strip()

    def interp(s):
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s

    packaging = q(pom, "packaging") or "jar"
    n.ext = "aar" if packaging == "aar" else "jar"
    deps_el = child(pom, "dependencies")
    for d in list(deps_el) if deps_el is not None else []:
        if q(d, "scope") in ("test", "provided", "system", "import") or q(d, "optional") == "true":
            continue
        dg, da = interp(q(d, "groupId")), interp(q(d, "artifactId"))
        dv = pick_version(interp(q(d, "version")))
        if not dv or "${" in dv:
            n.warnings.append(f"{g}:{a}:{v}.pom: no usable version for {dg}:{da} "
                              f"({q(d, 'version') or 'none'}); add it as a root if it is needed")
            continue
        ex = set()
        exs = child(d, "exclusions")
        for e in list(exs) if exs is not None else []:
            ex.add(EXCL_KEY(q(e, "groupId"), q(e, "artifactId")))
        n.deps.append((dg, da, dv, frozenset(ex)))
    return n


# ---------------------------------------------------------------- resolution
def excluded(g, a, ex):
    return any(k in ex for k in (f"{g}:{a}", f"{g}:*", f"*:{a}", "*:*"))


class Resolver:
    def __init__(self, repo, pins):
        self.repo, self.pins, self.cache, self.warned, self.why = repo, pins, {}, set(), {}

    def android(self, g, a, v):
        """flattened by this tool: AndroidX & co. by group, and any other module that is an AAR"""
        if g.startswith(tuple(ANDROID_PREFIXES)) or f"{g}:{a}" in ANDROID_PREFIXES:
            return True
        n = self.node(g, a, v)
        while n is not None and n.redirect:
            n = self.node(*n.redirect)
        return n is not None and n.ext == "aar"

    def node(self, g, a, v):
        k = (g, a, v)
        if k not in self.cache:
            self.repo.fetch({(g, a, v, "module"), (g, a, v, "pom")})
            self.cache[k] = describe(self.repo, g, a, v)
        return self.cache[k]

    def prefetch(self, gavs):
        need = set()
        for g, a, v in gavs:
            if (g, a, v) not in self.cache:
                need |= {(g, a, v, "module"), (g, a, v, "pom")}
        self.repo.fetch(need)

    def walk(self, roots, wanted):
        """one traversal; returns (requested versions, reached android nodes, reached leaves)"""
        req, reached, leaves, constraints = {}, set(), set(), []
        seen = set()
        frontier = [(g, a, v, frozenset(), "root") for g, a, v in roots]
        while frontier:
            self.prefetch([(g, a, wanted.get((g, a), v)) for g, a, v, _, _ in frontier])
            nxt = []
            for g, a, v, ex, by in frontier:
                if req.get((g, a)) != vmax(req.get((g, a)), v):
                    self.why[(g, a)] = f"{v} asked by {by}"
                req[(g, a)] = vmax(req.get((g, a)), v)
                if not self.android(g, a, wanted.get((g, a), v)):
                    leaves.add((g, a))
                    continue
                v = wanted.get((g, a), v)
                if ((g, a), ex) in seen:
                    continue
                seen.add(((g, a), ex))
                reached.add((g, a))
                n = self.node(g, a, v)
                if n is None:
                    continue
                for w in n.warnings:
                    if w not in self.warned:
                        self.warned.add(w)
                        print("warning: " + w, file=sys.stderr)
                if n.redirect:
                    rg, ra, rv = n.redirect
                    if not excluded(rg, ra, ex):
                        nxt.append((rg, ra, rv, ex, f"{g}:{a}:{v}"))
                    continue
                constraints.extend((cg, ca, cv, f"{g}:{a}:{v} (constraint)") for cg, ca, cv in n.constraints)
                for pg, pa, pv in n.platforms:
                    pn = self.node(pg, pa, pv)
                    constraints.extend((cg, ca, cv, f"{pg}:{pa}:{pv} (platform)") for cg, ca, cv in (pn.constraints if pn else []))
                for dg, da, dv, dex in n.deps:
                    if not excluded(dg, da, ex):
                        nxt.append((dg, da, dv, ex | dex, f"{g}:{a}:{v}"))
            frontier = nxt
        present = reached | leaves
        for cg, ca, cv, by in constraints + [pin + ("pin",) for pin in self.pins]:
            if (cg, ca) in present:  # Gradle: a constraint counts only for modules in the graph
                if req.get((cg, ca)) != vmax(req.get((cg, ca)), cv):
                    self.why[(cg, ca)] = f"{cv} asked by {by}"
                req[(cg, ca)] = vmax(req.get((cg, ca)), cv)
        return req, reached, leaves

    def resolve(self, roots):
        wanted = {}
        for _ in range(50):
            req, reached, leaves = self.walk(roots, wanted)
            new = {k: vmax(wanted.get(k), v) for k, v in req.items()}
            if new == wanted:
                return wanted, reached, leaves
            wanted = new
        raise SystemExit("no fixpoint after 50 rounds")


def main():
    spec = sys.argv[1] if len(sys.argv) > 1 else "android-deps.txt"
    pom_path = sys.argv[2] if len(sys.argv) > 2 else "pom.xml"
    roots = {"compile": [], "test": []}
    skip, pins = [], []
    for line in open(spec):
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        kind, coord = line.split()
        if kind == "skip":
            skip.append(coord)
        elif kind == "android":
            ANDROID_PREFIXES.append(coord)
        elif kind == "pin":
            pins.append(tuple(coord.split(":")))
        else:
            g, a, v = coord.split(":")
            roots[kind].append((g, a, v))

    def skipped(g, a):
        return any(s == f"{g}:{a}" or s == f"{g}:*" for s in skip)

    res = Resolver(Repo(), pins)
    wanted, reached, leaves = res.resolve(roots["compile"] + roots["test"])
    _, main_reached, main_leaves = res.walk(roots["compile"], wanted) if roots["compile"] else ({}, set(), set())
    main = main_reached | main_leaves

    absent = sorted((g, a, wanted[(g, a)]) for g, a in reached if res.node(g, a, wanted[(g, a)]) is None)
    if absent:
        for g, a, v in absent:
            print(f"not served: {g}:{a}:{v}; served: {' '.join(res.repo.served_versions(g, a)) or '?'}",
                  file=sys.stderr)
            k, seen = (g, a), set()
            while k in res.why and k not in seen:  # the chain of requests that raised its version
                seen.add(k)
                print(f"    {k[0]}:{k[1]} {res.why[k]}", file=sys.stderr)
                by = res.why[k].split(" asked by ")[1].split(" ")[0]
                k = tuple(by.split(":")[:2]) if by.count(":") >= 2 else None
        sys.exit(f"add 'pin <group:artifact:served version>' lines (or pin the group's leader) to {spec}")
    out = []
    for g, a in sorted(reached | leaves):
        v = wanted[(g, a)]
        if skipped(g, a):
            continue
        scope = "" if (g, a) in main else "<scope>test</scope>"
        if (g, a) in leaves and (g, a) not in reached:
            if skipped(g, a):
                continue
            out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                       f"<version>{v}</version>{scope}</dependency>")
            continue
        n = res.node(g, a, v)
        if n.redirect or not n.ext:
            continue  # KMP root or metadata-only module: Gradle downloads nothing for it
        t = "" if n.ext == "jar" else f"<type>{n.ext}</type>"
        c = f"<classifier>{n.cls}</classifier>" if n.cls else ""
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"{t}{c}{scope}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   f"</exclusion></exclusions></dependency>")
    digest = hashlib.sha256(open(spec, "rb").read()).hexdigest()
    out.insert(0, f"    <!-- android-deps.txt sha256 {digest} -->")
    block = "\n".join(out)
    text = open(pom_path).read()
    begin, end = "<!-- BEGIN android-deps", "<!-- END android-deps -->"
    i, j = text.index(begin), text.index(end)
    i = text.index("-->", i) + 3
    text = text[:i] + "\n" + block + "\n    " + text[j:]
    open(pom_path, "w").write(text)
    out.pop(0)
    print(f"{len(out)} dependencies written to {pom_path} "
          f"({sum(1 for x in out if '<type>aar' in x)} AARs, {sum(1 for x in out if 'test</scope>' in x)} test-only)")


if __name__ == "__main__":
    main()
