// Stands in for the rxhttp library (not served): download progress in percent.
package rxhttp.wrapper.entity

/**
 * Carries only the percent, unlike rxhttp's Progress, which also gives current and total size.
 */
class Progress(val progress: Int)
