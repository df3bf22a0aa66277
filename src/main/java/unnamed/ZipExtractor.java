/*
 * Extracts every entry of a zip stream into a target directory, creating it if needed. Each
 * entry's resolved canonical path must lie inside the target, or extraction stops with an
 * IOException. Entries whose names end in the separator character become folders. Other entries
 * are streamed to files after their parent folders are created. The ZipInputStream is not closed
 * here, so the caller keeps ownership of the underlying stream.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor{
    public static void unzip(InputStream inputStream, String targetDirectoryString) throws IOException {
        // 输出目录
        File targetDirectoryFile = new File(targetDirectoryString);
        if(!targetDirectoryFile.exists()) {
            targetDirectoryFile.mkdirs();
        }
        // The mkdirs result is unchecked, but this test catches a failed creation or a path that
        // is a plain file.
        if(!targetDirectoryFile.isDirectory()){
            throw new IOException("Invalid Unzip destination "+targetDirectoryFile);
        }
        // 读取zip文件内容
        if (inputStream == null) {
            throw new IOException("InputStream is null");
        }
        ZipInputStream inputZip = new ZipInputStream(inputStream);
        ZipEntry zipEntry;
        while ((zipEntry = inputZip.getNextEntry()) != null) {
            // zipEntry.getName() 实际压缩包内的文件名： a/b/c.txt
            String targetFilePath=targetDirectoryFile.getAbsolutePath()+File.separator+zipEntry.getName();
            // 拒绝解压到输出目录之外的条目
            if (!new File(targetFilePath).getCanonicalPath().startsWith(targetDirectoryFile.getCanonicalPath() + File.separator)) {
                throw new IOException("Entry outside of unzip destination "+zipEntry.getName());
            }
            if (zipEntry.getName().charAt(zipEntry.getName().length()-1)==File.separatorChar) {// 如果是文件夹
                File targetFileTarget = new File(targetFilePath);
                if (!targetFileTarget.exists() && !targetFileTarget.mkdirs()) {
                    throw new IOException("Unable to create folder "+targetFileTarget);
                }
            }else{
                File parentFile = new File(targetFilePath).getParentFile();
                // Parent folders are created here because an archive need not list directory
                // entries before their files.
                if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                    throw new IOException("Unable to create folder "+parentFile);
                }
                FileOutputStream fos = new FileOutputStream(targetFilePath);// 解压后的目标文件
                try {
                    byte[] buffer = new byte[1024];
                    int sz;
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // each file gets only its own bytes.
                    while ((sz = inputZip.read(buffer)) != -1) {
                        fos.write(buffer, 0, sz);// 读取一段，解压一段，不需要将所有内容全部读取后再解压。
                    }
                    // The finally block closes the file stream even if reading or writing throws.
                    inputZip.closeEntry();
                } finally {
                    // 关闭流
                    fos.close();
                }
            }

        }
    }
}
