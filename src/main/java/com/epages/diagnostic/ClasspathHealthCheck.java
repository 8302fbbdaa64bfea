/*
 * Scans the classpath through a jhades ClasspathScanner and reports the findings as a health
 * check. check() runs three passes in a fixed order. It logs every jar entry, then logs each copy
 * of the duplicated resources the scanner reports, then logs overlapping jar pairs at warn level.
 * Each pass sorts its findings so the log output is stable, and two substring whitelists drop JDK
 * jars and common metadata files. Only the overlapping-jar pass decides health: any pair left
 * after filtering makes the result unhealthy.
 */
package com.epages.diagnostic;

import com.epages.commons.health.HealthCheck;
import com.google.common.collect.ImmutableSet;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jhades.model.ClasspathEntry;
import org.jhades.model.ClasspathResource;
import org.jhades.model.ClasspathResourceVersion;
import org.jhades.model.JarPair;
import org.jhades.service.ClasspathScanner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Utility class to find the classpath entries and the jars that have classes in common

public class ClasspathHealthCheck implements HealthCheck {
    private final static Logger log = LoggerFactory.getLogger(ClasspathHealthCheck.class);

    /**
     * Jar names matched as substrings of either jar's URL; a pair where one URL ends in rt.jar,
     * for example, is dropped from the overlap report.
     */
    private static final Set<String> JAR_WHITELIST = ImmutableSet.of(
            "tools.jar",
            "rt.jar",
            "plugin.jar",
            "jfxrt.jar"
    );

    /**
     * Substrings of resource names; a name such as /META-INF/MANIFEST.MF contains /META-INF/ and
     * so is left out of the duplicate report.
     */
    private static final Set<String> RESOURCE_WHITELIST = ImmutableSet.of(
            "/META-INF/",
            "/overview.html",
            "/about.html",
            "/readme.html",
            "/readme.txt",
            "/changelog.txt",
            "/notice.txt",
            "/NOTICE",
            "/LICENSE",
            "/license",
            "/asm-license.txt"
    );

    /**
     * One scanner shared by all three passes, created in the constructor rather than injected.
     */
    private final ClasspathScanner scanner;

    @SuppressWarnings("WeakerAccess")
    public ClasspathHealthCheck() {
        this.scanner = new ClasspathScanner();
    }

    private List<ClasspathEntry> findClasspathEntries() {
        // Keeps only jar entries, ordered first by class loader name and then by URL, so entries
        // from one loader are logged together.
        return scanner.findAllClasspathEntries().stream()
                .filter(ClasspathEntry::isJar)
                .sorted(Comparator.comparing(ClasspathEntry::getClassLoaderName)
                        .thenComparing(ClasspathEntry::getUrl))
                .collect(Collectors.toList());
    }

    private List<ClasspathEntry> logClasspathEntries() {
        log.debug("Printing all jars on the classpath");
        List<ClasspathEntry> classpathEntries = findClasspathEntries();
        classpathEntries.forEach(this::logClasspathEntry);
        return classpathEntries;
    }

    private void logClasspathEntry(ClasspathEntry classpathEntry) {
        log.debug("'{}' has loaded '{}'", classpathEntry.getClassLoaderName(), classpathEntry.getUrl());
    }

    private List<JarPair> findOverlappingJars() {
        // Drops pairs that involve a whitelisted jar or that span two class loaders, then sorts by
        // the first jar's URL; the size of this list is what check() reports.
        return scanner.findOverlappingJars().stream()
                .filter(this::isNotInJarWhitelist)
                .filter(this::usesSameClassLoader)
                .sorted(Comparator.comparing(overlap -> overlap.getJar1().getUrl()))
                .collect(Collectors.toList());
    }

    private boolean isNotInJarWhitelist(JarPair overlap) {
        return !JAR_WHITELIST.stream().anyMatch(whitelistedJar -> {
            String jarUrl1 = overlap.getJar1().getUrl();
            String jarUrl2 = overlap.getJar2().getUrl();
            return jarUrl1.contains(whitelistedJar) ||
                    jarUrl2.contains(whitelistedJar);
        });
    }

    private boolean usesSameClassLoader(JarPair overlap) {
        // Compares the loader objects with equals, not their names, so pairs whose jars come from
        // two different loaders are not reported.
        return overlap.getJar1().getClassLoader().equals(overlap.getJar2().getClassLoader());
    }

    private List<JarPair> logOverlappingJars() {
        log.debug("Scanning classpath for overlapping jars");
        List<JarPair> overlappingJars = findOverlappingJars();
        overlappingJars.forEach(this::logOverlappingJar);
        return overlappingJars;
    }

    private void logOverlappingJar(JarPair overlap) {
        // Logged at warn because these pairs are what make the check unhealthy, unlike the debug
        // output of the other passes.
        final String message = "'{}' and '{}' overlap with {} classes";
        log.warn(message, overlap.getJar1().getUrl(), overlap.getJar2().getUrl(), overlap.getDupClassesTotal());
    }

    private List<ClasspathResourceVersion> findDuplicateClassVersions() {
        // Filters whole resources by name before flattening, so every version of a whitelisted
        // resource is dropped together; sorting by name first keeps all versions of one resource
        // adjacent in the log.
        return scanner.findAllResourcesWithDuplicates(true).stream()
                .filter(this::isNotInResourceWhitelist)
                .sorted(Comparator.comparing(ClasspathResource::getName))
                .flatMap(classpathResource -> classpathResource.getResourceFileVersions().stream())
                .collect(Collectors.toList());
    }

    private boolean isNotInResourceWhitelist(ClasspathResource resource) {
        // True only when no whitelist entry occurs anywhere in the resource name.
        return !RESOURCE_WHITELIST.stream().anyMatch(resource.getName()::contains);
    }

    private List<ClasspathResourceVersion> logDuplicateClassVersions() {
        log.debug("Finding duplicate classpath resources");
        List<ClasspathResourceVersion> duplicateClassVersions = findDuplicateClassVersions();
        duplicateClassVersions.forEach(this::logDuplicateClassVersion);
        return duplicateClassVersions;
    }

    private void logDuplicateClassVersion(ClasspathResourceVersion version) {
        final ClasspathEntry classpathEntry = version.getClasspathEntry();
        final String message = "'{}' loaded by '{}' from '{}' ({} bytes)";
        log.debug(message,
                version.getResourceName(),
                classpathEntry.getClassLoaderName(),
                classpathEntry.getUrl(),
                version.getFileSize());
    }

    @Override
	public String getName() {
		return "Classpath Reporter";
    }

    @Override
	public Result check() {
        // The lists returned by the first two passes are ignored; those passes run only for their
        // debug logging.
        logClasspathEntries();
        logDuplicateClassVersions();
        List<JarPair> overlappingJars = logOverlappingJars();

        if (overlappingJars.isEmpty()) {
            return Result.healthy();
        }

        // The pair count fills the %s placeholder, so two remaining pairs give an unhealthy result
        // carrying the count 2.
        return Result.unhealthy("found %s overlapping jars", overlappingJars.size());
    }
}
