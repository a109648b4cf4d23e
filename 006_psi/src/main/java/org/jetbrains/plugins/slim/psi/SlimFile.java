/*
 * Declares a PSI file type usable wherever a PsiFile or an XmlFile is expected.
 */
package org.jetbrains.plugins.slim.psi;

import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;

public interface SlimFile extends PsiFile, XmlFile  {
}
