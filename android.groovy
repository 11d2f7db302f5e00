// Build step run by gmavenplus in generate-sources (no Android Gradle plugin here):
// unpacks the AARs onto the class path, runs Debian's aapt for R and the resource apk that
// Robolectric loads, writes R for each library package, and prepares the stand-in servers'
// hosts file and trust store.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def androidDir = new File(target, 'android')
def rDir = new File(target, 'generated-sources/r')
def appPackage = 'com.xt.camera.moment'
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

def run = { List cmd ->
    def p = cmd.execute()
    def out = new StringBuilder(), err = new StringBuilder()
    p.waitForProcessOutput(out, err)
    if (p.exitValue() != 0) throw new RuntimeException("${cmd[0]} failed: ${err}${out}")
}

// 1. AARs: classes.jar (and libs/*.jar) go on the class path; res dirs feed aapt.
def resDirs = []
def libraries = [:]   // package -> R.txt files
def all = new LinkedHashSet(project.artifacts)
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        ant.unzip(src: a.file, dest: dir)
        // aapt v1 does not read the aapt2 short form <id name="x"/>.
        if (new File(dir, 'res').directory) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def text = f.getText('UTF-8')
                def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                if (fixed != text) f.write(fixed, 'UTF-8')
            }
        }
        // Umeng's classes say Java 7 but carry no stack map frames, which the JVM's verifier needs
        // from Java 7 on; marked as Java 6 they are verified by type inference instead.
        if (a.groupId == 'com.umeng.umsdk') {
            def jar = new File(dir, 'classes.jar')
            def entries = [:]
            new ZipFile(jar).withCloseable { zip ->
                zip.entries().each { e -> if (!e.directory) entries[e.name] = zip.getInputStream(e).bytes }
            }
            new ZipOutputStream(new FileOutputStream(jar)).withCloseable { out ->
                entries.each { name, bytes ->
                    if (name.endsWith('.class') && bytes[7] == 51) bytes[7] = 50
                    out.putNextEntry(new ZipEntry(name))
                    out.write(bytes)
                    out.closeEntry()
                }
            }
        }
    }
    def classes = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    a.file = classes
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def extra = new DefaultArtifact(a.groupId, "${a.artifactId}-${j.name - '.jar'}", a.version,
                a.scope, 'jar', null, jarHandler)
        extra.file = j
        all << extra
    }
    def res = new File(dir, 'res')
    if (res.directory) resDirs << res
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.exists() && rtxt.length() > 0) libraries.get(pkg, []) << rtxt
}
project.artifacts = all

// 2. aapt: R for the app (and com.umeng.umzid, which the code reads) and the resource apk.
androidDir.mkdirs()
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', "$base/src/main/AndroidManifest.xml",
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', rDir.path, '-F', "$androidDir/resources.ap_",
           '--output-text-symbols', androidDir.path,
           '--extra-packages', 'com.umeng.umzid',
           '-S', "$base/src/main/res"]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', "$base/src/main/assets"]
run(cmd)
project.addCompileSourceRoot(rDir.path)

// 3. R for each library package, limited to that library's own symbols.
def symbols = [:]
new File(androidDir, 'R.txt').eachLine { line ->
    def parts = line.split(' ', 4)
    symbols["${parts[1]} ${parts[2]}"] = [parts[0], parts[3]]
}
libraries.each { pkg, files ->
    if (pkg == appPackage) return
    def byType = new TreeMap()
    files.each { f ->
        f.eachLine { line ->
            def parts = line.split(' ', 4)
            def key = "${parts[1]} ${parts[2]}"
            if (symbols[key]) byType.get(parts[1], new TreeMap())[parts[2]] = symbols[key]
        }
    }
    def out = new File(rDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "package $pkg;\n\npublic final class R {\n"
        byType.each { type, entries ->
            w << "  public static final class $type {\n"
            entries.each { name, v ->
                w << "    public static final ${v[0]} $name = ${v[1]};\n"
            }
            w << "  }\n"
        }
        w << "}\n"
    }
}

// 4. Robolectric reads the manifest and resource apk from here.
def testConfig = new File(target, 'test-classes/com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = "android_merged_manifest=$base/src/main/AndroidManifest.xml\n" +
        "android_resource_apk=$androidDir/resources.ap_\n" +
        "android_custom_package=$appPackage\n"

// 5. Stand-in servers: the code's hosts resolve to this machine, and a key made here is trusted.
def standin = new File(project.properties['standin.dir'])
standin.mkdirs()
new File(standin, 'hosts').text = "127.0.0.1 app-api.demoapp.example aip.baidubce.com localhost\n"
def keystore = new File(standin, 'server.jks')
if (!keystore.exists()) {
    run(['keytool', '-genkeypair', '-alias', 'standin', '-keyalg', 'RSA', '-keysize', '2048',
         '-validity', '3650', '-dname', 'CN=app-api.demoapp.example',
         '-ext', 'SAN=dns:app-api.demoapp.example,dns:aip.baidubce.com,ip:127.0.0.1',
         '-keystore', keystore.path, '-storepass', 'changeit', '-keypass', 'changeit'])
    run(['keytool', '-exportcert', '-alias', 'standin', '-keystore', keystore.path,
         '-storepass', 'changeit', '-file', "$standin/standin.cer"])
    new File(standin, 'truststore.jks').delete()
    run(['keytool', '-importcert', '-noprompt', '-alias', 'standin', '-file', "$standin/standin.cer",
         '-keystore', "$standin/truststore.jks", '-storepass', 'changeit'])
}
