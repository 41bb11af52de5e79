// Runs inside Maven (gmavenplus-plugin, phase generate-sources) after Maven has resolved the test
// scope. Bindings used: project (MavenProject), session (MavenSession), log.
//
// S. The compile source roots become target/src-main (src/main/java less the files named in
//    left-out.txt, which don't compile yet) and stubs/main (stand-ins for what the registry can't
//    serve); stubs/test (stand-in servers) joins the test sources.
// 1. Every resolved artifact of type aar is unpacked once into target/aar/<group>/<artifact>-<version>/
//    (classes.jar + libs/*.jar, res/, AndroidManifest.xml) and, in place, gets classes.jar as its file and the jar
//    artifact handler: Maven then lists it on the compile and test class paths (kotlinc, javac, surefire)
//    with the scope it had.
// 2. aapt2 (Debian package aapt) compiles src/main/res and every AAR's res/ and links them against
//    the framework resources of ${aapt.android.jar}: R.java for the app package and for each AAR
//    package (--extra-packages) into target/generated-sources/r (added as a compile source root),
//    and target/android/resources.ap_ for Robolectric's binary resources.
//    src/test/AndroidManifest.xml (optional) adds <application> entries for tests (e.g. the
//    ComponentActivity that createComposeRule() launches) to the manifest linked into the .ap_:
//    in binary resources mode Robolectric's package manager reads the manifest inside the .ap_.
// 3. target/generated-test-resources/android/com/android/tools/test_config.properties points
//    Robolectric at the manifest, the .ap_ and the R package.
// 0. Before all that: pom.xml's generated dependency block must match android-deps.txt.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.model.Resource

// 0. the generated dependency block of pom.xml must match android-deps.txt
def spec = new File(project.basedir, 'android-deps.txt')
if (spec.exists()) {
    def sha = java.security.MessageDigest.getInstance('SHA-256').digest(spec.bytes).encodeHex().toString()
    if (!project.file.text.contains("android-deps.txt sha256 ${sha}")) {
        throw new IllegalStateException('android-deps.txt changed: run python3 tools/gen-android-deps.py to regenerate pom.xml')
    }
}

def target = new File(project.build.directory)

// ---------------------------------------------------------------- S. sources that compile
def srcMain = new File(project.basedir, 'src/main/java')
def leftOutFile = new File(project.basedir, 'left-out.txt')
def leftOut = (leftOutFile.exists() ? leftOutFile.readLines() : [])
        .collect { it.split('#')[0].trim() }.findAll { it } as Set
def srcCopy = new File(target, 'src-main')
srcCopy.deleteDir()
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcMain.toPath().relativize(f.toPath()).toString().replace(File.separator, '/')
    if (leftOut.contains(rel)) return
    def out = new File(srcCopy, rel)
    out.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), out.toPath())
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcCopy.path)
// stubs/main: stand-ins for libraries the registry can't serve; stubs/test: stand-ins for the
// servers, which only the tests and the start command run
def stubs = new File(project.basedir, 'stubs/main')
if (stubs.directory) project.addCompileSourceRoot(stubs.path)
def stubServers = new File(project.basedir, 'stubs/test')
if (stubServers.directory) project.addTestCompileSourceRoot(stubServers.path)
// Dagger runs over the committed component only once it compiles
if (leftOut.any { it.endsWith('/App_HiltComponents.java') }) project.properties['dagger.skip'] = 'true'
log.info("sources: ${leftOut.size()} files of src/main/java left out (left-out.txt)")
def aarRoot = new File(target, 'aar')
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')

// ---------------------------------------------------------------- 1. AARs -> class path
def aapt2 = project.properties['aapt2.executable'] ?: 'aapt2'
if (!System.getenv('PATH').split(File.pathSeparator).any { new File(it, aapt2).canExecute() } && !new File(aapt2).canExecute()) {
    throw new IllegalStateException("${aapt2} not found: install Debian's package aapt (apt-get install -y aapt)")
}
def run = { List cmd ->
    def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def out = proc.inputStream.text
    if (proc.waitFor() != 0) {
        throw new IllegalStateException("${cmd[0]} failed (${proc.exitValue()}):\n${out}\ncommand: ${cmd.join(' ')}")
    }
    out.readLines().findAll { it.trim() && !it.contains('Unknown chunk type') }.each { log.info(it) }
}
def libs = []   // [pkg: String, flat: File (compiled res)]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def aar = a.file
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < aar.lastModified()) {
        dir.deleteDir()
        dir.mkdirs()
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.directory) return
                def n = e.name
                if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('res/')
                        || (n.startsWith('libs/') && n.endsWith('.jar'))) {
                    def out = new File(dir, n)
                    out.parentFile.mkdirs()
                    zip.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
                }
            }
        }
        // libs/*.jar (e.g. emoji2's repackaged flatbuffers) are merged into one jar with classes.jar
        def inner = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
        def classes = new File(dir, 'classes.jar')
        if (inner) {
            def merged = new File(dir, 'classes-with-libs.jar')
            def seen = [] as Set
            new java.util.zip.ZipOutputStream(merged.newOutputStream()).withCloseable { zos ->
                ([classes] + inner).findAll { it.exists() }.each { j ->
                    new ZipFile(j).withCloseable { z ->
                        z.entries().each { e ->
                            if (e.directory || !seen.add(e.name)) return
                            zos.putNextEntry(new java.util.zip.ZipEntry(e.name))
                            z.getInputStream(e).withCloseable { zos << it }
                            zos.closeEntry()
                        }
                    }
                }
            }
        }
        def res = new File(dir, 'res')
        if (res.directory && res.list().length > 0) {       // compile the AAR's res once
            run([aapt2, 'compile', '--dir', res, '-o', new File(dir, 'res.flata')])
        }
        stamp.text = aar.path
    }
    def jar = [new File(dir, 'classes-with-libs.jar'), new File(dir, 'classes.jar')].find { it.exists() }
    if (jar) {
        a.file = jar
        a.artifactHandler = jarHandler
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    def flat = new File(dir, 'res.flata')
    libs << [pkg: pkg, flat: flat.exists() ? flat : null]
}

// ---------------------------------------------------------------- 2. aapt2
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(project.basedir, 'src/main/res')
def appPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
def rDir = new File(target, 'generated-sources/r')
def androidDir = new File(target, 'android')
def apk = new File(androidDir, 'resources.ap_')
def appFlat = new File(androidDir, 'app-res.flata')

// the framework resources to link against: Debian's framework-res.apk
def linkJar = new File(project.properties['aapt.framework.res'])
if (!linkJar.exists()) throw new IllegalStateException("${linkJar} not found: install Debian's package android-framework-res")

// src/test/AndroidManifest.xml, if present: its <application> children are added to the manifest
// that is linked into the .ap_ and given to Robolectric (no real manifest merger runs here: declare
// what tests need by hand)
def testManifest = new File(project.basedir, 'src/test/AndroidManifest.xml')
def robolectricManifest = manifest
if (testManifest.exists()) {
    def extra = (testManifest.text =~ /(?s)<application[^>]*>(.*)<\/application>/).with { it.find() ? it.group(1) : '' }
    robolectricManifest = new File(androidDir, 'AndroidManifest-test.xml')
    androidDir.mkdirs()
    def merged = manifest.text.replaceFirst('</application>', java.util.regex.Matcher.quoteReplacement(extra + '</application>'))
    if (!robolectricManifest.exists() || robolectricManifest.text != merged) robolectricManifest.text = merged
}

// the player and core modules' R packages share the app's resources
def extras = ((libs*.pkg.findAll { it } as LinkedHashSet) + ['pl.zalsavan.player', 'pl.zalsavan.core']) - appPkg
// -R overlays: the last one given wins, so the libraries come first and the app last
def cmd = [aapt2, 'link', '-o', apk, '--manifest', robolectricManifest, '-I', linkJar, '--java', rDir, '--auto-add-overlay', '--warn-manifest-validation']
libs.findAll { it.flat }.each { cmd += ['-R', it.flat] }
if (appRes.directory) cmd += ['-R', appFlat]
if (extras) cmd += ['--extra-packages', extras.join(':')]

// up to date? (same command, no app resource file or folder newer than the output; a folder's
// time changes when a file is added or removed)
def cmdFile = new File(androidDir, 'aapt2.cmd')
def inputs = [manifest, robolectricManifest] + (appRes.directory ? [appRes] + appRes.listFiles().collectMany { d -> [d] + ((d.listFiles() ?: []) as List) } : [])
def newest = inputs.collect { it.lastModified() }.max()
if (apk.exists() && rDir.exists() && cmdFile.exists() && cmdFile.text == cmd.join('\n') && apk.lastModified() >= newest) {
    log.info("aapt2: ${apk} is up to date")
} else {
    rDir.deleteDir()
    rDir.mkdirs()
    androidDir.mkdirs()
    if (appRes.directory) run([aapt2, 'compile', '--dir', appRes, '-o', appFlat])
    log.info("aapt2 link: ${libs.count { it.flat }} library res sets, ${extras.size()} extra R packages")
    // framework-res.apk is API 29: the framework attributes that newer AARs name (android:lStar, ...)
    // are added by a small overlay of package "android", with their ids from android-all's android.R
    def fwDir = new File(androidDir, 'framework-attrs')
    def fwAttrs = [] as SortedSet
    def fwApk = new File(fwDir, 'framework-attrs.apk')
    fwDir.deleteDir()
    while (true) {
        def proc = new ProcessBuilder((fwAttrs ? cmd + ['-I', fwApk] : cmd).collect { it.toString() }).redirectErrorStream(true).start()
        def out = proc.inputStream.text
        if (proc.waitFor() == 0) break
        def missing = (out =~ /resource android:attr\/(\w+) not found/).collect { it[1] } as Set
        if (!missing || fwAttrs.containsAll(missing)) throw new IllegalStateException("aapt2 link failed:\n${out}\ncommand: ${cmd.join(' ')}")
        fwAttrs.addAll(missing)
        def androidJar = project.artifacts.find { it.artifactId == 'android-all' }.file
        def rAttr = new URLClassLoader([androidJar.toURI().toURL()] as URL[], (ClassLoader) null).loadClass('android.R$attr')
        new File(fwDir, 'res/values').mkdirs()
        new File(fwDir, 'AndroidManifest.xml').text = '<manifest package="android"/>'
        new File(fwDir, 'res/values/attrs.xml').text = '<resources>' + fwAttrs.collect {
            "<attr name=\"${it}\"/><public type=\"attr\" name=\"${it}\" id=\"0x${Integer.toHexString(rAttr.getField(it).getInt(null))}\"/>"
        }.join('') + '</resources>'
        run([aapt2, 'compile', '--dir', new File(fwDir, 'res'), '-o', new File(fwDir, 'res.flata')])
        run([aapt2, 'link', '-o', fwApk, '--manifest', new File(fwDir, 'AndroidManifest.xml'), new File(fwDir, 'res.flata')])
        log.info("aapt2: framework attributes newer than framework-res.apk: ${fwAttrs.join(', ')}")
    }
    cmdFile.text = cmd.join('\n')
}
project.addCompileSourceRoot(rDir.path)

// ---------------------------------------------------------------- 3. Robolectric's build-system API
def testRes = new File(target, 'generated-test-resources/android')
def props = new File(testRes, 'com/android/tools/test_config.properties')
props.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = robolectricManifest.absolutePath
p['android_resource_apk'] = apk.absolutePath
p['android_custom_package'] = appPkg
props.withWriter { p.store(it, 'written by build/android.groovy') }
project.addTestResource(new Resource(directory: testRes.path))
